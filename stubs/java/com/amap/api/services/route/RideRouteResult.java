// Stand-in for AMap search's RideRouteResult: the planning screens ask for bus routes only.
package com.amap.api.services.route;

public class RideRouteResult {
}
