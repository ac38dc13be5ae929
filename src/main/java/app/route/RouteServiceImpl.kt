/*
 * Registers RouteServiceImpl as a RouteService through DRouter's annotation; it adds no members.
 */
package app.route

import com.didi.drouter.annotation.Service
import services.RouteService

@Service(function = [RouteService::class], cache = 2)
class RouteServiceImpl : RouteService
