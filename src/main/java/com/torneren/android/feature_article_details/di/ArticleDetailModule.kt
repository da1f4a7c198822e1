/*
 * Registers the article detail feature's dependencies with Koin, and each get() resolves a
 * constructor argument by its type. Helpers and view models are factories, built anew per request,
 * while the database, its DAO, the history data source and the viewed-articles repository are
 * singles shared by every consumer.
 */
package com.torneren.android.feature_article_details.di

import com.torneren.android.feature_article_details.data.ArticleDetailMapper
import com.torneren.android.feature_article_details.data.ChildContentExtractor
import com.torneren.android.feature_article_details.data.history.ArticleDatabase
import com.torneren.android.feature_article_details.data.history.ArticleHistoryDAO
import com.torneren.android.feature_article_details.data.history.ArticleHistoryDBDataSource
import com.torneren.android.feature_article_details.data.history.ArticleHistoryMapper
import com.torneren.android.feature_article_details.domain.ArticleHistoryDataSource
import com.torneren.android.feature_article_details.domain.ArticlesViewedRepository
import com.torneren.android.feature_article_details.domain.ArticlesViewedTracker
import com.torneren.android.feature_article_details.domain.GetDetailContent
import com.torneren.android.feature_article_details.presentation.ArticleDetailViewModel
import com.torneren.android.feature_article_details.presentation.ArticleHistoryDebugViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val articleDetailModule = module {

    factory<ChildContentExtractor> { ChildContentExtractor() }

    factory<ArticleDetailMapper> {
        ArticleDetailMapper(get())
    }

    factory<GetDetailContent> {
        GetDetailContent(get(), get(), get(), get())
    }

    // Built eagerly when Koin starts rather than on first use; androidContext() fails unless Koin
    // was started with an Android context.
    single<ArticleDatabase>(createdAtStart = true) {
        ArticleDatabase.createNewInstance(androidContext())
    }

    single<ArticleHistoryDAO> {
        val db = get<ArticleDatabase>()
        db.articleHistoryDAO()
    }

    factory<ArticleHistoryMapper> {
        ArticleHistoryMapper()
    }

    // Anyone asking for the ArticleHistoryDataSource interface gets this one shared
    // ArticleHistoryDBDataSource.
    single<ArticleHistoryDataSource> {
        ArticleHistoryDBDataSource(get(), get())
    }

    single<ArticlesViewedRepository> {
        ArticlesViewedRepository(get())
    }

    factory<ArticlesViewedTracker> {
        ArticlesViewedTracker(get(), get())
    }

    // Each get() must find a binding for its parameter type, here or in another loaded module, or
    // creation fails.
    factory<ArticleDetailViewModel> {
        ArticleDetailViewModel(get(), get(), get(), get())
    }

    factory<ArticleHistoryDebugViewModel> {
        ArticleHistoryDebugViewModel(get(), get())
    }

}
