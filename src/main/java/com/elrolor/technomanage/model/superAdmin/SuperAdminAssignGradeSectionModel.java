package com.elrolor.technomanage.model.superAdmin;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGradeSectionModel;

/**
 * The same id and name pair as SchoolAdminGradeSectionModel, under the name the super admin
 * screens use.
 */
public class SuperAdminAssignGradeSectionModel extends SchoolAdminGradeSectionModel {
}
