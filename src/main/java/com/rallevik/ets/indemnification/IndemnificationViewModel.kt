/*
 * Exposes a cached, paged stream of indemnification records filtered by direction. updateFilter
 * only replaces the stored list. The Pager's factory lambda reads that list each time it builds a
 * new IndemnificationPagingDataSource, so a changed filter reaches requests once the source is
 * recreated.
 */
package com.rallevik.ets.indemnification

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.rallevik.ets.base.reducer.StateViewModel
import com.rallevik.ets.common.model.Direction
import com.rallevik.ets.common.model.FilterSubCategoryItems
import com.rallevik.ets.indemnification.datasource.IndemnificationPagingDataSource
import com.rallevik.ets.models.indemnification.Indemnification
import com.rallevik.ets.network.NetworkApiService
import kotlinx.coroutines.flow.Flow

class IndemnificationViewModel(private val networkApiService: NetworkApiService) : StateViewModel<IndemnificationState>() {
    private var filterItems: List<String> = emptyList()

    /**
     * Pages hold 10 items, and the next load starts two items before the end; cachedIn keeps
     * loaded pages for as long as viewModelScope lives.
     */
    private val getIndemnificationItems: Flow<PagingData<Indemnification>> = Pager(
        config = PagingConfig(
            pageSize = 10, prefetchDistance = 2
        )
    ) { IndemnificationPagingDataSource(networkApiService, filterItems) }.flow.cachedIn(viewModelScope)


    fun updateFilter(filterItems: List<FilterSubCategoryItems>) {
        // Keeps only Direction entries and stores their values; every other filter type is
        // dropped.
        this.filterItems = filterItems.filterIsInstance<Direction>().map { it.getValue() }
    }

    fun getGetIndemnificationItems(): Flow<PagingData<Indemnification>> {
        return getIndemnificationItems
    }

    companion object {
    }
}
