// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: what a listener is handed.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing, unlike the library's interface with finishRefresh and the rest.
 */
public interface RefreshLayout {
}
