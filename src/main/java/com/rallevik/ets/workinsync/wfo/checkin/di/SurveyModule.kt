package com.rallevik.ets.workinsync.wfo.checkin.di

import dagger.Module

/**
 * Health-survey screens of check-in (declaration, face mask, Aarogya Setu); they take everything they need from the parent graph, so it binds nothing.
 */
@Module
class SurveyModule
