package com.elrolor.technomanage.utils;

/**
 * Made by the edit-profile screens beside their ImageUriSession. They call no member of it: the
 * camera image URI they read for request code 1111 comes from ImageUriSession under "img_uri".
 */
public class ImageUriContainer {
}
