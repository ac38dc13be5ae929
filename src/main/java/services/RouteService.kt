package services

/** The route service that DRouter hands out (app.route.RouteServiceImpl registers for it). */
interface RouteService
