package com.rallevik.ets.appenum.noshow

/**
 * Severity of the user's no-show record (EmployeeNoShowModel severity, matched by exact name). The backend's names
 * are not known from the code, and nothing reads a constant yet, so none is declared.
 */
enum class NoShowSeverity
