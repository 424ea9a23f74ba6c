/*
 * Loads one page of indemnification records per call from the network service. Pages are keyed by
 * a zero-based page number and filtered by the direction values the source was built with, joined
 * with commas, e.g. ["A","B"] becomes "A,B". Any failure, whether an unsuccessful response or a
 * thrown exception, becomes a LoadResult.Error.
 */
package com.rallevik.ets.indemnification.datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.rallevik.ets.models.indemnification.Indemnification
import com.rallevik.ets.network.NetworkApiService

class IndemnificationPagingDataSource(
    private val networkApiService: NetworkApiService,
    private val filterItems: List<String>
) : PagingSource<Int, Indemnification>() {

    /**
     * Refresh always restarts from page 0 rather than near the last viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, Indemnification>): Int? = 0

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Indemnification> {
        return try {
            // A null key means the initial load, which starts at page 0.
            val currentPage = params.key ?: 0
            val indemnificationItems: MutableList<Indemnification> = mutableListOf()
            // The first parameter of the request keeps its default value
            val response =
                networkApiService.getIndemnifications(
                    pageNumber = currentPage,
                    direction = filterItems.joinToString(",")
                )
            if (response.isSuccessful) {
                val responseObj = response.body()
                indemnificationItems.addAll(responseObj?.indemnifiedRequestList ?: emptyList())
                // Example: page 3 with items gives prevKey 2 and nextKey 4; an empty page,
                // including a null body, ends paging forward.
                LoadResult.Page(
                    data = indemnificationItems,
                    prevKey = if (currentPage == 0) null else currentPage -1,
                    nextKey = if (indemnificationItems.isEmpty()) {
                        null
                    } else {
                        currentPage + 1
                    }
                )
            } else {
                LoadResult.Error(Exception())
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

}
