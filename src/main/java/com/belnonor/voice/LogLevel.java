/*
 * The order of declaration is the severity order that BelnonorLogger's compareTo threshold checks
 * depend on.
 */
package com.belnonor.voice;

/**
 * Severity of a voice client log line, lowest first; a logger level lets through its own and
 * higher ones. Profile values (file_log_level) must be one of these names.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
