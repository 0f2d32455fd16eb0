/*
 * Runs a one-shot location and nearby search. onViewCreated builds the list, the POI search and a
 * LocationClient asking for bd09ll coordinates with an address, then starts locating. The first
 * fix stops the client, shows a my-location row and searches up to 20 places within 1000 m,
 * nearest first. The search result appends the places that have coordinates and shows the list
 * again. A tapped row's PoiInfo goes to the activity, and onDestroyView unregisters and releases
 * both services.
 */
package com.talberio.assistantwrite.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.poi.PoiSortType
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.PoiInfoAdapter
import com.talberio.assistantwrite.interfaces.OnItemClickListener
import com.talberio.config.AppConfigManager

/**
 * The location graph's map step, reached once the location permissions are granted: locates the
 * device, lists its own position first and the places around it after, and hands the tapped place
 * to the host activity's [OnLocationPickedListener].
 */
class MapFragment : Fragment(), OnItemClickListener {

    private var adapter: PoiInfoAdapter? = null
    private var locationClient: LocationClient? = null
    private var poiSearch: PoiSearch? = null
    /**
     * Both listeners share places: the location fix resets it to the single my-location row, and
     * the search result appends after that row.
     */
    private val places = mutableListOf<PoiInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_location_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val color = Color.parseColor(AppConfigManager.getInstance().get().theme.color)
        val poiAdapter = PoiInfoAdapter(requireContext(), color, this)
        adapter = poiAdapter
        val recyclerView = view.findViewById<RecyclerView>(R.id.poiRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = poiAdapter

        poiSearch = PoiSearch.newInstance().apply { setOnGetPoiSearchResultListener(poiListener) }
        val client = LocationClient(requireContext().applicationContext)
        client.setLocOption(LocationClientOption().apply {
            setCoorType("bd09ll")
            setIsNeedAddress(true)
        })
        client.registerLocationListener(locationListener)
        locationClient = client
        // start() comes last, after the listener is registered and locationClient assigned, since
        // the callback stops locationClient.
        client.start()
    }

    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            // Stopping on the first fix makes the search run once per start, and the view check
            // drops fixes that arrive once the view is gone.
            locationClient?.stop()
            if (view == null) return
            // Only GPS and network fixes count; any other type hides the spinner and shows a
            // failure toast instead of searching.
            if (location.locType != BDLocation.TypeGpsLocation && location.locType != BDLocation.TypeNetWorkLocation) {
                requireView().findViewById<ProgressBar>(R.id.poiProgress).visibility = View.GONE
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show()
                return
            }
            val here = LatLng(location.latitude, location.longitude)
            // The device's own position is the first row; the places found around it follow.
            places.clear()
            places.add(PoiInfo().apply {
                name = getString(R.string.my_location)
                address = location.addrStr
                city = location.city
                this.location = here
            })
            // The my-location row is shown before the search answers, so it stays visible when the
            // search finds nothing.
            adapter?.addPoiInfoList(places)
            poiSearch?.searchNearby(
                PoiNearbySearchOption()
                    .keyword(location.addrStr ?: "")
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(here)
                    .radius(1000)
                    .pageNum(0)
                    .pageCapacity(20)
            )
        }
    }

    private val poiListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(result: PoiResult) {
            if (view == null) return
            // The spinner hides on any search answer, even one with no places.
            requireView().findViewById<ProgressBar>(R.id.poiProgress).visibility = View.GONE
            // Places without coordinates cannot be returned as a location.
            result.allPoi?.filter { it.location != null }?.let { places.addAll(it) }
            // The adapter receives a new list holding the my-location row and then the found
            // places, for example 1 + 20 = 21 rows for a full page.
            adapter?.addPoiInfoList(places.toMutableList())
        }

        override fun onGetPoiDetailResult(result: PoiDetailResult) {}

        override fun onGetPoiDetailResult(result: PoiDetailSearchResult) {}

        override fun onGetPoiIndoorResult(result: PoiIndoorResult) {}
    }

    override fun onItem(position: Int) {
        // A position with no PoiInfo ends here, and a host activity that does not implement
        // OnLocationPickedListener gets nothing.
        val place = adapter?.getPoiInfo(position) ?: return
        (activity as? OnLocationPickedListener)?.onPicked(place)
    }

    override fun onDestroyView() {
        // The listener is removed before stopping, and both references are set to null, so the ?.
        // calls in the listeners do nothing afterwards.
        locationClient?.unRegisterLocationListener(locationListener)
        locationClient?.stop()
        locationClient = null
        poiSearch?.destroy()
        poiSearch = null
        super.onDestroyView()
    }
}
