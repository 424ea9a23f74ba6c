package com.rallevik.ets.appenum.noshow

/**
 * Status of the user's no-show record (EmployeeNoShowModel.status, matched by exact name). The backend's status
 * names are not known from the code, and nothing reads a constant yet, so none is declared.
 */
enum class NoShowStatus
