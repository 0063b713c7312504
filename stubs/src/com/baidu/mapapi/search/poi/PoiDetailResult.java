/* Stand-in for the Baidu map SDK's answer to a POI detail search (never asked for here). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
