/*
 * Keeps one UtilityMapState per string identifier in an in-memory cache and refreshes it from the
 * network. getExistingStateForIdOrCreateNewOne creates missing states from the config and the
 * saved category preferences, then starts a fetch. fetchNewInfoForState sends the checked
 * categories through GetUtilityMapItems and copies the result onto whatever state is stored for
 * that identifier. Every stored update posts the identifier on onItemUpdatedEvent. The model
 * registers with the event bus at construction, unregisters in onCleared, and drops all cached
 * states when an ApiConfigEvent arrives.
 */
package com.torneren.android.app.feed.views.utilitymap

import com.elnefen.android.hub.LOG_TAG as hubLogTag
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.feed.views.utilitymap.mapper.MapCategoryMapper
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.feed.views.utilitymap.userPreferences.UtilityMapUserPreferences
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class UtilityMapViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val getUtilityMapItems: GetUtilityMapItems,
    private val getViciniConfig: GetViciniConfig,
    private val utilityMapUserPreferences: UtilityMapUserPreferences,
    private val mapCategoryMapper: MapCategoryMapper
) : HTVViewModel(dispatchers) {

    /**
     * Read and written by the public getters, by fetch callbacks and by the bus handler, all keyed
     * by UtilityMapState.identifier.
     */
    private val utilityMapStates = HashMap<String, UtilityMapState>()
    /**
     * Carries only the identifier, so observers must read the current state back through
     * getExistingStateForIdOrCreateNewOne.
     */
    val onItemUpdatedEvent = SingleLiveEvent<String>()

    init {
        registerToEventBus()
    }

    /**
     * Clearing the cache makes the next access of each identifier rebuild its state from the
     * current config and start a new fetch.
     */
    @Subscribe
    fun onEnvironmentChanged(event: ApiConfigEvent) {
        logEventReceived(event)
        utilityMapStates.clear()
    }

    /**
     * Unregistering here stops the bus from delivering ApiConfigEvent to a cleared instance.
     */
    override fun onCleared() {
        unregisterFromEventBus()
        super.onCleared()
    }

    /**
     * On a cache miss the new state is stored before the fetch starts, so the fetch callback finds
     * and updates it. The initializationBlock runs only on a miss, and an existing state is
     * returned as it is.
     */
    fun getExistingStateForIdOrCreateNewOne(
        identifier: String,
        initializationBlock: (UtilityMapState) -> UtilityMapState = { it }
    ): UtilityMapState {
        val existentState = utilityMapStates[identifier]

        return if (existentState == null) {
            var newState = getInitialState(identifier)
            newState = initializationBlock(newState)
            utilityMapStates[identifier] = newState
            fetchNewInfoForState(newState, false)
            newState
        } else {
            existentState
        }
    }

    /**
     * A null config still yields a state, with categories mapped from a null list and a null
     * default location.
     */
    private fun getInitialState(identifier: String): UtilityMapState {
        val viciniConfig = getViciniConfig.execute()

        val utilityMapCategories = mapCategoryMapper.map(
            viciniCategories = viciniConfig?.categories,
            selectedCategories = utilityMapUserPreferences.getSavedCategoriesList()
        )
        return UtilityMapState(
            identifier,
            emptyList(),
            utilityMapCategories,
            viciniConfig?.default_location,
            10f,
            false,
            null
        )
    }

    /**
     * Returns null when the config or its query_handler is missing, and fetchNewInfoForState then
     * does nothing. Only checked categories are sent: of three categories with one checked, one id
     * goes out.
     */
    private fun buildGetMapItemsParams(mapState: UtilityMapState): GetUtilityMapItems.Params? {
        val viciniConfig = getViciniConfig.execute()
        return viciniConfig?.query_handler?.let { queryHandlerUrl ->
            val categories: MutableList<UtilityMapCategory> = mutableListOf()

            mapState.categories.forEach {
                if (it.checked) {
                    categories.add(it)
                }
            }
            GetUtilityMapItems.Params(
                queryHandlerUrl = queryHandlerUrl,
                categories = categories,
                location = mapState.mapCenter,
                sort = viciniConfig.sort,
                radius = viciniConfig.radius,
                max = viciniConfig.max_results
            )
        }
    }

    /**
     * The callback re-reads the state by identifier instead of using mapState, so changes stored
     * during the request are kept. If the cache was cleared meanwhile, a fresh initial state
     * receives the items.
     */
    fun fetchNewInfoForState(mapState: UtilityMapState, isUpdatingContent: Boolean) {
        val identifier = mapState.identifier

        buildGetMapItemsParams(mapState)?.let {
            launch {
                getUtilityMapItems.execute(it)
                    .onSuccess { utilityMapItemsList ->
                        val stateToUpdate =
                            utilityMapStates[identifier] ?: getInitialState(identifier)
                        val updatedState = stateToUpdate.copy(
                            mapItems = utilityMapItemsList.utilityMapItemsList,
                            showDefaultLocation = utilityMapItemsList.isDefaultLocation,
                            isUpdatingContent = isUpdatingContent
                        )
                        updateState(updatedState)
                    }
                    .onFailure {
                        // On failure the stored state stays unchanged and no event is posted.
                        println("${this@UtilityMapViewModel.hubLogTag} W: tried to fetch map items for utility map, but failed.")
                        it.printStackTrace()
                    }
            }
        }
    }

    /**
     * Replaces any stored state for the identifier before notifying, so observers reading it back
     * get this state.
     */
    fun updateState(newState: UtilityMapState) {
        val message = "updateState: ${newState.mapItems}"
        Timber.tag(LOG_TAG).d(message)
        utilityMapStates[newState.identifier] = newState
        onItemUpdatedEvent.postValue(newState.identifier)
    }

    /**
     * getInitialState reads the saved list back, so it affects only states created afterwards.
     */
    fun saveFiltersPreferences(categories: List<UtilityMapCategory>) =
        utilityMapUserPreferences.saveCategoriesList(categories)
}
