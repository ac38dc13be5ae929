package us.renbenix.pat360.apiserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random

/**
 * Stands for the app's API server (the host CMApi calls), which can't be had here: a small server on
 * a loopback port that answers the CMApi endpoints the jobs call (codes and login, user info, orders,
 * photos and tags, upload auth, effect backups, notices, dynamic config, OSS domain, reports, bug reports). It keeps
 * what it is sent in memory and answers from that in the envelope the DTOs read
 * (`status`, `code`, `message`, `serverTime`, `data`). No SMS can be sent: a code goes to the log and
 * [codeFor]. [config] holds the dynamic-config entries (id to value), [storageEndpoint] the cloud
 * storage stand-in that upload auths point at, [notices] what the notice endpoint shows, [payments] the
 * WeChat prepay records (payment services are not rebuilt: every record stays unpaid). Registration,
 * the VIP page, plan prices, the newer purchase page ([cartGoods], [coupons]) and the points (credit) pages answer from [vipImages], [prices],
 * [creditGoods], [payPoints], [friendPayPoints], [creditFuncs] and [taskPoints], which start empty: no points are bought here.
 * The AI toning list answers from [aiFilters]. AIGC: the catalog answers from [aigcMaterials], generations are allowed by [aigcLimits] (both start empty)
 * and [aigcTasks] keeps the tasks run; the generation engine is not rebuilt (see createAigcTask).
 * The duty sheet ([dutySheet]), the news ([news]), the new-order page's plans ([mealInfo], [mealTips]), the banners ([banners]) and the demo cases ([demoTypes], [demoOrders]) start empty too; each user's read news and last position are kept.
 */
class CMApiServer(
    port: Int = 0,
    val config: MutableMap<String, String> = linkedMapOf(),
    var storageEndpoint: String? = null,
    /** Qiniu's storage stand-in that upload auths name beside [storageEndpoint]; the app reaches it by its setting qiniu.uc.host. */
    var qiniuEndpoint: String? = null,
) {
    class User(val uid: String, val mobile: String, var nickname: String, var pwd: String = "", var isNew: Boolean = true) {
        var points = 0
        /** Points changes, newest last: title, points, status (1 gained, 2 spent), date, kind. */
        val pointsRecords = mutableListOf<Map<String, Any>>()
        /** Points task type -> the day it was last finished and the points not yet claimed. */
        val tasks = hashMapOf<Int, Pair<String, Int>>()
        val invites = mutableListOf<Map<String, Any>>()
        /** The ids of the news this user has listed (read). */
        val newsRead = hashSetOf<String>()
        /** The last position sent (longitude, latitude). */
        var position: Pair<Double, Double>? = null
    }
    class Order(
        val id: String, val uid: String, var title: String, val type: Int, val createTime: Long,
        var subtitle: String = "", var endTime: String = "", var place: String = "", var expireTime: Long = 0,
        /** The follow-shoot app's state of the order: 0 waiting, 1 shooting, 2 finished. */
        var status: Int = 0,
    )
    class Photo(val id: Long, val etag: String, var tagId: String, val width: String, val height: String, val createDateTime: String)

    val users = linkedMapOf<String, User>()           // mobile -> user
    private val codes = hashMapOf<String, String>()   // mobile -> last code sent
    private val tokens = hashMapOf<String, String>()  // token -> mobile
    val orders = linkedMapOf<String, Order>()
    val photos = hashMapOf<String, MutableList<Photo>>() // order id -> photos
    val backUploads = hashMapOf<String, MutableList<Photo>>() // order id -> photos sent to its retouchers (back uploads)
    val backups = mutableListOf<Map<String, String>>()   // effect backups and log uploads (applet/v2/log)
    val reports = mutableListOf<String>()
    /** Bug reports by id (CMErrorLog): the fields sent, and the screenshot's key once attached. */
    val bugReports = linkedMapOf<Int, MutableMap<String, String>>()
    val cameraReports = mutableListOf<JsonObject>()
    /** The phone and camera USB ids sent by CMCameraInfoUploadManager. */
    val equReports = mutableListOf<Map<String, String>>()
    val notices = mutableListOf<Map<String, String>>()
    val fixers = hashMapOf<String, MutableList<String>>()       // order id -> uids of its retouchers
    private val fixHistory = hashMapOf<String, LinkedHashSet<String>>() // uid -> retouchers ever added
    /** Pay records opened by the WeChat prepay calls (pay id to record); none is ever paid here. */
    val payments = linkedMapOf<String, MutableMap<String, String>>()
    /** The home screens' banners (CMBanner fields: id, type, status, url, remarks, images). */
    val banners = mutableListOf<Map<String, Any>>()
    /** The VIP page's pictures (id, imageUrl). */
    val vipImages = mutableListOf<Map<String, Any>>()
    /** The plans on sale by kind (Price fields: id, title, price, originalPrice, url, image, ...). */
    val prices = hashMapOf<Int, MutableList<Map<String, Any>>>()
    /** The goods of the older purchase screen by kind ("card", "face"; GoodsItem fields, prices in cents). */
    val goods = hashMapOf<String, MutableList<Map<String, Any>>>()
    /** The newer purchase page's goods by kind ("live", "ai"; CartItem fields, prices in cents) and every user's coupons (Coupon fields, amount in cents). */
    val cartGoods = hashMapOf<String, MutableList<Map<String, Any>>>()
    val coupons = mutableListOf<Map<String, Any>>()
    /** The points shop: its goods, the points each purchase gives (name, points) and each task's points by type. */
    val creditGoods = mutableListOf<Map<String, Any>>()
    val payPoints = mutableListOf<Map<String, Any>>()
    val friendPayPoints = mutableListOf<Map<String, Any>>()
    /** The functions to try for points, in groups (name, items: funcId, ...). */
    val creditFuncs = mutableListOf<Map<String, Any>>()
    val taskPoints = hashMapOf<Int, Int>()
    /** The demo (case) orders shown without an account: their categories (id, name) and orders (typeId, orderId, title, ...). */
    val demoTypes = mutableListOf<Map<String, Any>>()
    val demoOrders = mutableListOf<Map<String, Any>>()
    /** The news for every user (newsId, title, content, createtime), newest last. */
    val news = mutableListOf<Map<String, String>>()
    /** The new-order page's comparison of the free and the paid album (CMOrderChartData rows: title, free, pay), none at first, and its tips. */
    val mealInfo = mutableListOf<Map<String, String>>()
    val mealTips = linkedMapOf("free" to "", "pay" to "")
    /** The support staff on duty (id, week: the weekday 1-7, name, mobile). */
    val dutySheet = mutableListOf<Map<String, String>>()
    /**
     * The AIGC materials and their categories (id, name, cover: {url}, params, position; a material names its
     * category's id in categoryId), which the catalog endpoints answer from; none at first.
     */
    val aigcMaterials = mutableListOf<Map<String, Any?>>()
    /** The AI toning models the toning list answers to a logged-in user (modelKey, name, updateTime, bin: the model's URL, sort); none at first. */
    val aiFilters = mutableListOf<Map<String, Any>>()
    /** The photo-detection parameters published as operational activities (each a JSON string for the AI SDK's photo check), newest last; none at first. */
    val photoDetectParams = mutableListOf<String>()
    /** The smallest face share of a photo that the AI retouching takes (json-config aiFixMinFaceRate); none unless set. */
    var aiFixMinFaceRate: Double? = null
    /** The AIGC generations each order may run (order id to count): none unless set, as no plan is bought here. */
    val aigcLimits = hashMapOf<String, Int>()
    /** The AIGC tasks started, by task id (AigcTaskDto fields). */
    val aigcTasks = linkedMapOf<String, MutableMap<String, Any?>>()
    private val ids = AtomicLong(1000)
    private val gson = GsonBuilder().serializeNulls().create()
    private val day = 24 * 3600 * 1000L
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange ->
            val answer = try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                fail(400, "bad request: ${e.message}")
            }
            val bytes = gson.toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** The base URL to give CMApi (`cm.api.host` or CMApi.changeHost). */
    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    fun start(): CMApiServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** The last code sent to [mobile], as the SMS would carry it. */
    fun codeFor(mobile: String): String? = synchronized(this) { codes[mobile] }

    private fun ok(data: Any?) = envelope(200, "ok", data)

    private fun fail(status: Int, message: String) = envelope(status, message, null)

    private fun envelope(status: Int, message: String, data: Any?) = mapOf(
        "status" to status, "code" to status, "message" to message,
        "serverTime" to System.currentTimeMillis().toString(), "data" to data,
    )

    private fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { part ->
            val i = part.indexOf('=').let { if (it < 0) part.length else it }
            URLDecoder.decode(part.substring(0, i), "UTF-8") to URLDecoder.decode(part.substring(minOf(i + 1, part.length)), "UTF-8")
        }

    private fun handle(exchange: HttpExchange): Map<String, Any?>? {
        val path = exchange.requestURI.path.trim('/')
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val json = exchange.requestHeaders.getFirst("Content-Type").orEmpty().contains("json")
        val p = parse(exchange.requestURI.rawQuery) + if (json) emptyMap() else parse(body)
        val token = p["token"].takeUnless { it.isNullOrEmpty() } ?: exchange.requestHeaders.getFirst("token").orEmpty()
        // The follow-shoot app sends no token: its calls name the user's uid, or an order of the user.
        val legacy = path in setOf("client/order/list", "client/order/update", "client/photo/get-photos") && token.isEmpty()
        val user = tokens[token]?.let { users[it] }
            ?: (p["uid"] ?: orders[p["orderId"]]?.uid).takeIf { legacy }?.let { uid -> users.values.firstOrNull { it.uid == uid } }
        val orderPath = Regex("api/v1/yipai/order/([^/]+)/(album/photos(/revoke|/\\d+)?|retoucher/uploads|config/ai)").matchEntire(path)
        when (path) {
            "client/user/send-codes", "applet/user/sendCodes" -> return sendCode(p.getValue("mobile"), path.startsWith("client"))
            "client/user/check-code" -> return if (codes[p["mobile"]] == p["code"]) ok(mapOf("scalar" to true)) else fail(10010, "wrong code")
            "client/user/login", "applet/user/unionLogin" -> return codeLogin(p.getValue("mobile"), p.getValue("code"))
            "client/user/pwd-login" -> {
                val u = users[p["mobile"]]
                return if (u == null || u.pwd.isEmpty() || u.pwd != p["pwd"]) fail(10011, "wrong mobile or password") else login(u)
            }
            "client/user/register" -> {
                val mobile = p.getValue("mobile")
                if (codes[mobile] == null || codes[mobile] != p["code"]) return fail(10010, "wrong code")
                if (users[mobile]?.pwd?.isNotEmpty() == true) return fail(10014, "mobile already registered")
                if (p["pwd"].isNullOrEmpty() || p["pwd"] != p["confirmPwd"]) return fail(10013, "passwords differ")
                codes.remove(mobile)
                val u = users.getOrPut(mobile) { User(ids.incrementAndGet().toString(), mobile, "") }
                u.nickname = p["nickname"].orEmpty()
                u.pwd = p.getValue("pwd")
                return login(u)
            }
            "client/vip/get-list" -> return ok(mapOf("data" to vipImages))
            "client/ad/get-list" -> return ok(mapOf("list" to banners))
            "applet/v2/demoType/getList" -> return ok(mapOf("list" to demoTypes))
            "applet/v2/demo/selectPage" -> {
                val page = maxOf(p["pageNo"]?.toInt() ?: 1, 1)
                val size = p["pageSize"]?.toInt() ?: 20
                val all = demoOrders.filter { it["typeId"].toString() == p["typeId"] }
                return ok(mapOf("result" to all.drop((page - 1) * size).take(size), "pageNo" to page, "totalPage" to (all.size + size - 1) / size))
            }
            "client/duty/get-list" -> return ok(mapOf("sheet" to dutySheet))
            "applet/v2/tool/mealInfo" -> return ok(mapOf("infoList" to mealInfo, "tips" to mealTips))
            "client/points/goods" -> return ok(mapOf("list" to creditGoods))
            "client/points/pay-list" -> return ok(payPoints)
            "client/points/friend-pay-list" -> return ok(friendPayPoints)
            "client/points/func-list" -> return ok(creditFuncs)
            // Mini-program codes are made by WeChat, which can't be reached here.
            "client/applet/create" -> return fail(10060, "no mini-program code can be made here")
            "client/user/change-pwd" -> if (p["mobile"] == null) {
                // The logged-in form: the token stands for the mobile and code.
                val u = tokens[token]?.let { users[it] } ?: return fail(10054, "token expired, please log in again")
                if (p["pwd"].isNullOrEmpty() || p["pwd"] != p["confirmPwd"]) return fail(10013, "passwords differ")
                u.pwd = p.getValue("pwd")
                return ok(mapOf("scalar" to true))
            } else {
                val u = users[p["mobile"]] ?: return fail(10012, "no such user")
                if (codes[u.mobile] != p["code"]) return fail(10010, "wrong code")
                if (p["pwd"].isNullOrEmpty() || p["pwd"] != p["confirmPwd"]) return fail(10013, "passwords differ")
                u.pwd = p.getValue("pwd")
                codes.remove(u.mobile)
                return ok(mapOf("scalar" to true))
            }
            "api/v1/yipai/oss/user/domain" -> return ok(storageEndpoint?.let { mapOf("primaryDomain" to "$it/album", "failoverDomain" to "$it/album") })
            "applet/v2/tool/slsConfig" -> return ok(config.map { mapOf("id" to it.key, "e" to it.value) })
            "applet/v2/notice/index" -> return ok(notices.lastOrNull())
            "api/v1/json-config-show/aiFixMinFaceRate" -> return ok(aiFixMinFaceRate?.let { mapOf("faceRate" to it) })
            // The photo-detection activities (newest first, in one group) and their details by id.
            "api/v1/operational-positions/photo_detect_params/activities" -> return ok(mapOf("activities" to
                if (photoDetectParams.isEmpty()) emptyList() else listOf(mapOf("activities" to photoDetectParams.indices.reversed().map { mapOf("id" to "$it") }))))
            "api/v1/operational-positions/activities/detail" -> return ok(mapOf("details" to
                p.getValue("ids").split(',').mapNotNull { photoDetectParams.getOrNull(it.toInt()) }.map { mapOf("jsonString" to it) }))
            "client/report/info" -> {
                reports.add(p.getValue("reportJson"))
                return ok(true)
            }
            // Bug reports (CMErrorLog): any user may send one; a screenshot's storage key is attached later.
            "client/log/report-error" -> {
                val id = ids.incrementAndGet().toInt()
                bugReports[id] = p.toMutableMap()
                return ok(mapOf("id" to id))
            }
            "client/log/update-report-info" -> {
                val report = bugReports[p["id"]?.toIntOrNull()] ?: return ok(mapOf("result" to false))
                report["screenshot"] = p.getValue("key")
                return ok(mapOf("result" to true))
            }
            "client/log/upload-token" -> {
                val key = p.getValue("etag")
                return ok(mapOf("token" to UUID.randomUUID().toString(), "url" to (storageEndpoint?.let { "$it/$key" } ?: ""), "expires" to 3600))
            }
            // The AIGC catalog at a position: the materials' details, and the materials as refs grouped by category.
            "api/v1/yipai/aigc/materials" -> return ok(mapOf("items" to aigcMaterials.filter { it["position"] == p["position"] }))
            "api/v1/yipai/aigc/placements" -> return ok(mapOf("items" to aigcMaterials
                .filter { it["position"] == p["position"] && it["categoryId"] != null }.groupBy { it["categoryId"] }.values
                .map { group -> mapOf("items" to group.map { mapOf("id" to it["id"], "categoryId" to it["categoryId"]) }) }))
            "client/equ/info" -> {
                equReports.add(p)
                return ok(true)
            }
            "api/v1/yipai/statis/cameras" -> {
                cameraReports.add(gson.fromJson(body, JsonObject::class.java))
                return ok(true)
            }
        }
        // Everything below belongs to a logged-in user: an unknown token is an expired session.
        user ?: return fail(10054, "token expired, please log in again")
        when {
            path == "client/user/is-login" || path == "client/user/get-user-info" -> return ok(userData(user, token))
            path == "client/aiFilter/lists" -> return ok(aiFilters)
            path == "applet/user/fill-info" -> {
                if (p["pwd"] != p["confirmPwd"]) return fail(10013, "passwords differ")
                user.nickname = p.getValue("nickname")
                user.pwd = p.getValue("pwd")
                return ok(true)
            }
            path == "applet/v2/user/cancel" -> {
                users.remove(user.mobile)
                tokens.values.removeAll { it == user.mobile }
                orders.values.filter { it.uid == user.uid }.forEach { orders.remove(it.id); photos.remove(it.id) }
                return ok(true)
            }
            path == "client/pay/meal-wx" || path == "client/pay/order-face-wx" || path == "client/pay/face-wx" -> {
                if (p["uid"].isNullOrEmpty()) return fail(10040, "no goods given")
                return ok(prepayWx(user, path.substringAfterLast('/'), p))
            }
            path == "client/user/update-pos" -> {
                val lng = p["lng"]?.toDoubleOrNull()
                val lat = p["lat"]?.toDoubleOrNull()
                if (lng == null || lat == null || lng !in -180.0..180.0 || lat !in -90.0..90.0) return fail(10044, "invalid position")
                user.position = lng to lat
                return ok(true)
            }
            // A news item is unread until the user's news list has shown it.
            path == "applet/v2/news-user/check" -> return ok(news.any { it["newsId"] !in user.newsRead })
            path == "applet/v2/news-user/list" -> {
                val size = p["pageSize"]?.toInt() ?: 10
                val items = news.reversed().drop((maxOf(p["page"]?.toInt() ?: 1, 1) - 1) * size).take(size).map {
                    it + mapOf("id" to "${user.uid}-${it["newsId"]}", "userId" to user.uid,
                        "status" to if (it["newsId"] in user.newsRead) "1" else "0", "updatetime" to it["createtime"].orEmpty())
                }
                items.forEach { user.newsRead.add(it.getValue("newsId")) }
                return ok(mapOf("dataList" to items))
            }
            // Nobody has a balance here (amount 0), so the page offers none and a balance payment is refused.
            path == "applet/v2/goods/cart" -> return ok(mapOf("goods" to cartGoods[p["goodsType"]].orEmpty(), "coupons" to coupons, "balance" to mapOf("amount" to "0")))
            path == "applet/v2/pay/create" -> {
                if (p["mainId"].isNullOrEmpty()) return fail(10040, "no goods given")
                if (p["balance"] == "1") return fail(10043, "balance not enough")
                val couponId = p["couponId"].orEmpty()
                if (couponId.isNotEmpty() && coupons.none { it["couponId"] == couponId }) return fail(10045, "no such coupon")
                val payment = prepayWx(user, "v2", mapOf("uid" to p.getValue("mainId"), "faceUid" to p["subId"].orEmpty()))
                payments.getValue(payment["payId"] as String)["coupon"] = couponId
                return ok(payment)
            }
            path == "client/goods/get-list" -> return ok(mapOf("data" to goods[p["goodsType"]].orEmpty(), "plan" to ""))
            // Alipay prepay opens an unpaid record too; Alipay can't be reached, so it stays unpaid.
            path == "client/pay/meal-ali" || path == "client/pay/face-ali" -> {
                if (p["uid"].isNullOrEmpty()) return fail(10040, "no goods given")
                val payId = prepayWx(user, path.substringAfterLast('/'), p)["payId"] as String
                payments.getValue(payId)["payWay"] = "101"
                return ok(mapOf("payId" to payId, "id" to payId, "payMoney" to "", "payResult" to "unpaid", "sdk" to aliSdk(payId)))
            }
            // Nobody has a balance here (amount 0), so a balance payment is always refused.
            path == "client/pay/meal-balance" || path == "client/pay/face-balance" -> return fail(10043, "balance not enough")
            path == "client/pay/get-price" -> return ok(p["type"]?.toInt()?.let { prices[it] }.orEmpty())
            path == "client/points/task-status" -> {
                val (day, unclaimed) = user.tasks[p.getValue("type").toInt()] ?: ("" to 0)
                return ok(mapOf("finish" to (day == today()), "unclaimedPoints" to unclaimed))
            }
            // A task can be finished once a day; its points wait to be claimed.
            path == "client/points/finish-task" -> {
                val type = p.getValue("type").toInt()
                val (day, unclaimed) = user.tasks[type] ?: ("" to 0)
                if (day == today()) return fail(10051, "task already finished today")
                user.tasks[type] = today() to unclaimed + (taskPoints[type] ?: 0)
                return ok(true)
            }
            path == "client/points/receive" -> {
                val type = p.getValue("type").toInt()
                val (day, unclaimed) = user.tasks[type] ?: return fail(10050, "no points to claim")
                if (unclaimed <= 0) return fail(10050, "no points to claim")
                user.points += unclaimed
                user.tasks[type] = day to 0
                user.pointsRecords.add(mapOf("title" to "task $type", "points" to unclaimed, "status" to 1, "date" to format(System.currentTimeMillis()), "kind" to "task"))
                return ok(true)
            }
            path == "client/user/invite-code" -> {
                val shots = orders.values.filter { it.uid == user.uid }.sumOf { photos[it.id]?.size ?: 0 }
                return ok(mapOf(
                    "shotCount" to shots, "starCount" to 0, "viewCount" to 0, "url" to "${baseUrl}invite?uid=${user.uid}",
                    "nickName" to user.nickname, "userFigure" to "",
                ))
            }
            // Points buy `count` of a shop goods while the user has enough of them.
            path == "client/points/exchange" -> {
                val goods = creditGoods.find { it["id"] == p["id"] } ?: return fail(10052, "no such goods")
                val cost = goods["points"].toString().toInt() * (p["count"]?.toInt() ?: 1)
                if (cost <= 0 || cost > user.points) return fail(10053, "not enough points")
                user.points -= cost
                user.pointsRecords.add(mapOf("title" to goods["name"].toString(), "points" to cost, "status" to 2, "date" to format(System.currentTimeMillis()), "kind" to "exchange"))
                return ok(true)
            }
            path == "client/points/detail" -> return ok(page(user.pointsRecords.reversed(), p))
            path == "client/points/pay-records" -> return ok(page(user.pointsRecords.filter { it["kind"] == "pay" }.reversed(), p))
            path == "client/points/invite-records" -> return ok(page(user.invites.reversed(), p))
            path == "applet/order/create" -> {
                val title = p["title"].orEmpty()
                if (title.isBlank()) return fail(10020, "title is empty")
                val order = Order(ids.incrementAndGet().toString(), user.uid, title, p["type"]?.toInt() ?: 0, System.currentTimeMillis())
                order.expireTime = order.createTime + 30 * day
                orders[order.id] = order
                return ok(mapOf("orderId" to order.id))
            }
            path == "api/v1/yipai/order/search" -> return ok(search(user, p))
            path == "client/order/list" -> {
                val mine = orders.values.filter { it.uid == user.uid }.map {
                    mapOf("orderId" to it.id, "uid" to it.uid, "theme" to it.title, "note" to it.subtitle, "place" to it.place,
                        "bookDate" to (it.createTime / 1000).toString(), "mobile" to user.mobile, "nickname" to user.nickname,
                        "createtime" to it.createTime / 1000, "status" to it.status)
                }
                return ok(mapOf("count" to mine.size.toString(), "page" to 1, "limit" to mine.size, "list" to mine))
            }
            path == "client/order/get-history-fix-list" -> return ok(fixInfo(fixHistory[user.uid].orEmpty()))
            path == "client/order/search-fix" -> {
                val mobile = p["mobile"].orEmpty()
                val name = p["nickname"].orEmpty()
                if (mobile.isEmpty() && name.isEmpty()) return fail(10040, "nothing to search for")
                val found = users.values.filter { if (mobile.isNotEmpty()) it.mobile == mobile else it.nickname.contains(name) }
                return ok(fixInfo(found.map { it.uid }))
            }
            // Pays an open pay record through WeChat (payWay 201) or Alipay (101): hands back what the
            // app gives that SDK; neither can be reached here, so the record stays unpaid.
            path == "applet/v2/pay/gotoPay" -> {
                val payId = p["payId"].orEmpty()
                val record = payments[payId]?.takeIf { it["uid"] == user.uid } ?: return fail(10042, "no such pay record")
                val wx = p["payWay"] != "101"
                record["payWay"] = if (wx) "201" else "101"
                val sdk: Map<String, Any> = if (wx) wxSdk(payId) else aliSdk(payId)
                return ok(mapOf("payId" to payId, "id" to payId, "payMoney" to "", "payResult" to record["payResult"], "sdk" to sdk))
            }
            // No payment is taken here, so every order or face-retouch payment stays unpaid (201 would be paid).
            path == "applet/v2/pay/checkPay" || path == "applet/v2/pay/checkFacePay" -> return ok(mapOf("status" to 100))
            path == "api/v1/yipai/oss/report/uploadToken" -> {
                val key = p.getValue("etag")
                return ok(uploadAuth(key, backups.any { it["field2"] == key }, null))
            }
            path == "applet/v2/log/add" -> {
                backups.add(mapOf(
                    "id" to ids.incrementAndGet().toString(), "create_time" to (System.currentTimeMillis() / 1000).toString(),
                    "type" to p["type"].orEmpty(), "field1" to user.uid, "field2" to p.getValue("field2"), "field3" to "", "field4" to "",
                ))
                return ok(true)
            }
            path == "applet/v2/log/selectPage" -> {
                val mine = backups.filter { it["field1"] == user.uid && it["type"] == p["type"] }.reversed()
                return ok(mapOf("pageNo" to 1, "pageSize" to mine.size, "result" to mine, "totalCount" to mine.size, "totalPage" to 1))
            }
        }
        // Order endpoints: the order must exist and belong to the user.
        val orderId = orderPath?.groupValues?.get(1) ?: p["orderId"]
        val order = orders[orderId]?.takeIf { it.uid == user.uid } ?: return fail(10030, "no such order")
        val list = (if (path.endsWith("retoucher/uploads")) backUploads else photos).getOrPut(order.id) { mutableListOf() }
        val etags = p["eTags"]?.split(',')?.filter { it.isNotEmpty() }.orEmpty()
        return when (path) {
            "applet/order/revise" -> {
                order.title = p.getValue("title"); order.subtitle = p["subtitle"].orEmpty()
                order.endTime = p["endTime"].orEmpty(); order.place = p["place"].orEmpty()
                ok(true)
            }
            // The album's detail (status 5 once it has expired, else 1, open) and the user's roles in it.
            "applet/v2/order/detail" -> ok(mapOf(
                "id" to order.id, "uid" to order.uid, "title" to order.title, "subtitle" to order.subtitle, "place" to order.place,
                "endTime" to order.endTime, "type" to order.type, "createtime" to order.createTime / 1000, "nickname" to user.nickname,
                "mobile" to user.mobile, "isMy" to 1, "isCreator" to 1, "status" to if (order.expireTime < System.currentTimeMillis()) 5 else 1,
            ))
            "api/v1/fix/userRole" -> ok(mapOf("isPhotographer" to true, "isRetoucher" to (user.uid in fixers[order.id].orEmpty())))
            "applet/v2/order/renew" -> {
                order.expireTime = maxOf(order.expireTime, System.currentTimeMillis()) + 30 * day
                ok(true)
            }
            "client/photo/get-photos" -> ok(photoList(order, list))
            "client/order/get-fix-list", "applet/v2/order/get-fix-list" -> ok(fixInfo(fixers[order.id].orEmpty()))
            // The photographers invited to the album: none can be invited here.
            "applet/v2/order/get-pg-list" -> ok(emptyList<Any>())
            "client/order/add-fix", "client/order/delete-fix" -> {
                val uid = p.getValue("uid")
                if (users.values.none { it.uid == uid }) return fail(10041, "no such user")
                val mine = fixers.getOrPut(order.id) { mutableListOf() }
                if (path.endsWith("add-fix")) {
                    if (uid !in mine) mine.add(uid)
                    fixHistory.getOrPut(user.uid) { linkedSetOf() }.add(uid)
                } else {
                    mine.remove(uid)
                }
                ok(fixInfo(mine))
            }
            "client/order/set-fix-face" -> ok(true)
            "client/order/update" -> {
                order.status = p.getValue("status").toInt()
                ok(mapOf("orderId" to order.id, "status" to order.status))
            }
            "api/v1/yipai/aigc/usage" -> {
                val limit = aigcLimits[order.id] ?: 0
                ok(mapOf("orderId" to order.id, "limit" to limit, "remaining" to maxOf(limit - aigcTasks.values.count { it["orderId"] == order.id }, 0)))
            }
            "api/v1/yipai/aigc/upload-credential" -> {
                val key = "aigc/${order.id}/${p.getValue("etag")}"
                val credential = uploadAuth(key, false, null)["ali"] ?: return fail(10061, "no storage to upload to")
                ok(mapOf("uploadKey" to key, "credential" to credential))
            }
            "api/v1/yipai/aigc/tasks" -> if (exchange.requestMethod == "POST") {
                createAigcTask(order, body)
            } else {
                ok(mapOf("tasks" to aigcTasks.values.filter { it["orderId"] == order.id }))
            }
            "client/order/share-info" -> ok(mapOf(
                "shareTitle" to order.title, "shareInfo" to order.subtitle, "shareLogo" to "", "bannerUrl" to "",
                "endTime" to order.endTime, "subtitle" to order.subtitle, "place" to order.place,
            ))
            "applet/photo/delete" -> ok(list.removeAll { it.etag in etags })
            "client/tag/update-tags" -> {
                list.filter { it.etag in etags }.forEach { it.tagId = p.getValue("tagId") }
                ok(mapOf("scalar" to true))
            }
            "client/photo/upload-auth" -> {
                val existing = list.find { it.etag == p["eTag"] }
                if (existing == null) list.add(Photo(ids.incrementAndGet(), p.getValue("eTag"), p["tagId"].orEmpty(), "0", "0", format(System.currentTimeMillis())))
                ok(mapOf(
                    "url" to storageEndpoint.orEmpty(), "token" to UUID.randomUUID().toString(), "expires" to 3600,
                    "exist" to (existing != null), "fixFace" to 0,
                    "existPhotoInfo" to existing?.let { mapOf("tagID" to (it.tagId.toFloatOrNull() ?: 0f), "createDateTime" to it.createDateTime) },
                ))
            }
            "api/v1/yipai/oss/album/pic/uploadToken" -> {
                val existing = list.find { it.etag == p["etag"] }
                ok(uploadAuth("album/${order.id}/${p.getValue("etag")}", existing != null, existing?.id))
            }
            // The album's AI retouching (none is bought here, so none runs). A revoke takes the photos (by the ids the
            // upload answered with) off the album; the ids come as repeated photoIds fields.
            else -> if (orderPath != null && path.endsWith("/config/ai")) {
                ok(mapOf("status" to "INIT", "totalAiFixCount" to 0, "usedAiFixCount" to 0, "aiPacks" to emptyList<Any>()))
            } else if (orderPath != null && path.endsWith("/revoke")) {
                val revoked = body.split('&').map { URLDecoder.decode(it, "UTF-8") }
                    .filter { it.startsWith("photoIds=") }.mapNotNull { it.removePrefix("photoIds=").toLongOrNull() }
                ok(list.removeAll { it.id in revoked })
            } else if (orderPath != null && exchange.requestMethod == "PUT") {
                // A replace upload: the album's photo (the id in the path) now shows the file of the given etag.
                val i = list.indexOfFirst { it.id == path.substringAfterLast('/').toLongOrNull() }
                if (i < 0) return fail(10051, "no such photo")
                val req = gson.fromJson(body, JsonObject::class.java)
                list[i] = list[i].run { Photo(id, req.get("etag").asString, tagId, width, height, createDateTime) }
                ok(mapOf("photoId" to list[i].id))
            } else if (orderPath != null && exchange.requestMethod == "POST") {
                val req = gson.fromJson(body, JsonObject::class.java)
                val etag = req.get("etag").asString
                val photo = list.find { it.etag == etag } ?: Photo(
                    ids.incrementAndGet(), etag, req.get("tagID")?.asString.orEmpty(), req.get("width")?.asString ?: "0",
                    req.get("height")?.asString ?: "0", format(req.get("createDateTime")?.asLong ?: System.currentTimeMillis()),
                ).also { list.add(it) }
                ok(mapOf("photoId" to photo.id))
            } else {
                null
            }
        }
    }

    // The generation engine can't be had: a task's picture is the first original it is sent, copied in the
    // storage under the task's own key, and the task ends at once. Each task uses one of the order's generations.
    private fun createAigcTask(order: Order, body: String): Map<String, Any?> {
        val req = gson.fromJson(body, JsonObject::class.java)
        val materialId = req.get("materialId")?.asString.orEmpty()
        if (aigcMaterials.none { it["id"] == materialId && it["categoryId"] != null }) return fail(10062, "no such material")
        val originals = req.getAsJsonArray("originalEtags")?.map { it.asString }.orEmpty()
        if (originals.isEmpty()) return fail(10063, "no original given")
        val limit = aigcLimits[order.id] ?: 0
        val used = aigcTasks.values.count { it["orderId"] == order.id }
        if (used >= limit) return fail(10064, "no AIGC generations left")
        val endpoint = storageEndpoint ?: return fail(10061, "no storage to upload to")
        val taskId = ids.incrementAndGet().toString()
        val resultKey = "aigc/${order.id}/result-$taskId.jpg"
        val original = URL("$endpoint/album/${originals[0]}").openStream().use { it.readBytes() }
        (URL("$endpoint/album/$resultKey").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write(original) }
            if (responseCode != HttpURLConnection.HTTP_OK) return fail(10065, "storage refused the result: $responseCode")
        }
        val now = System.currentTimeMillis()
        aigcTasks[taskId] = mutableMapOf(
            "id" to taskId, "taskId" to taskId, "uid" to order.uid, "orderId" to order.id, "materialId" to materialId,
            "status" to "SUCCESS", "originalEtags" to originals, "resultEtags" to listOf(resultKey), "bucket" to "album",
            "createdAt" to now, "updatedAt" to now, "finishedAt" to now,
        )
        return ok(mapOf("taskId" to taskId, "status" to "SUCCESS", "used" to used + 1, "limit" to limit, "resultEtags" to listOf(resultKey)))
    }

    // A WeChat prepay opens an unpaid pay record; the SDK fields are what the app hands to WeChat,
    // which can't be reached here, so the record stays unpaid.
    private fun prepayWx(user: User, kind: String, p: Map<String, String>): Map<String, Any?> {
        val payId = ids.incrementAndGet().toString()
        payments[payId] = mutableMapOf(
            "uid" to user.uid, "kind" to kind, "goods" to p.getValue("uid"), "faceGoods" to p["faceUid"].orEmpty(),
            "balance" to (p["balance"] ?: "0"), "payResult" to "unpaid",
        )
        return mapOf(
            "payId" to payId, "id" to payId, "payMoney" to "", "payResult" to "unpaid",
            "sdk" to wxSdk(payId),
        )
    }

    private fun aliSdk(payId: String): Map<String, Any> = mapOf(
        "order_info" to "out_trade_no=\"$payId\"&subject=\"${payments[payId]?.get("goods")}\"", "qr_url" to "", "sign" to "",
        "signSrc" to "", "signType" to "RSA2", "sign_type" to "RSA2", "wakeup" to "",
    )

    private fun wxSdk(payId: String): Map<String, Any> = mapOf(
        "appid" to "", "partnerid" to "", "prepayid" to "wx$payId", "package" to "Sign=WXPay",
        "noncestr" to UUID.randomUUID().toString().replace("-", ""), "sign" to "",
        "timestamp" to (System.currentTimeMillis() / 1000).toInt(),
    )

    private fun sendCode(mobile: String, scalar: Boolean): Map<String, Any?> {
        if (!mobile.matches(Regex("1\\d{10}"))) return fail(10001, "invalid mobile number")
        val code = Random.nextInt(1000, 10000).toString()
        codes[mobile] = code
        println("CMApiServer: code for $mobile is $code")
        return ok(if (scalar) mapOf("scalar" to true) else true)
    }

    private fun codeLogin(mobile: String, code: String): Map<String, Any?> {
        if (codes[mobile] == null || codes[mobile] != code) return fail(10010, "wrong code")
        codes.remove(mobile)
        val user = users.getOrPut(mobile) { User(ids.incrementAndGet().toString(), mobile, "user" + mobile.takeLast(4)) }
        return login(user)
    }

    private fun login(user: User): Map<String, Any?> {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user.mobile
        val data = userData(user, token)
        user.isNew = false
        return ok(data)
    }

    // No plan is bought here (payments answer unpaid): no set meal, not VIP, no credits.
    private fun userData(user: User, token: String) = mapOf(
        "uid" to user.uid, "nickName" to user.nickname, "pic" to "", "token" to token, "isVIP" to false,
        "num" to orders.values.count { it.uid == user.uid }.toString(), "isPwd" to user.pwd.isNotEmpty(),
        "setMeal" to mapOf("num" to 0, "time" to emptyList<Any>()), "faceNum" to "0", "fixFace" to 0,
        "freeOrderCount" to 0, "points" to user.points, "fixFaceExpireTime" to "", "amount" to "0", "isNewUser" to user.isNew,
    )

    private fun search(user: User, p: Map<String, String>): Map<String, Any?> {
        val now = System.currentTimeMillis()
        val mine = orders.values.filter { it.uid == user.uid }.reversed()
            .filter { p["title"].isNullOrEmpty() || it.title.contains(p.getValue("title")) }
            .map { it to if (it.expireTime < now) "completed" else "processing" }
            .filter { p["status"].isNullOrEmpty() || p["status"] == "all" || it.second == p["status"] }
        val page = p["page"]?.toInt() ?: 1
        val size = p["pageSize"]?.toInt() ?: 20
        val entities = mine.drop((page - 1) * size).take(size).map { (o, status) ->
            mapOf(
                "orderId" to o.id, "title" to o.title, "subtitle" to o.subtitle, "place" to o.place, "endTime" to o.endTime,
                "bannerUrl" to "", "createTime" to format(o.createTime), "orderStatus" to status,
                "albumExpireFormat" to format(o.expireTime), "faceExpireFormat" to "", "controlStatus" to "close",
                "type" to if (o.type == 1) "paid" else "free", "fixFace" to "close", "faceModelStatus" to "close",
                "faceYeHuaStatus" to "close",
                "creator" to mapOf("uid" to user.uid, "nickname" to user.nickname, "avatar" to "", "mobile" to user.mobile),
            )
        }
        val pagination = mapOf("page" to page, "pageSize" to size, "count" to mine.size, "totalPage" to (mine.size + size - 1) / size)
        return mapOf("pagination" to pagination, "entities" to entities)
    }

    // The retouchers' public info, in the given order (OrderFix).
    private fun fixInfo(uids: Collection<String>) = uids.mapNotNull { uid -> users.values.find { it.uid == uid } }.map {
        mapOf("uid" to it.uid, "nickname" to it.nickname, "avatar" to "", "mobile" to it.mobile, "status" to "")
    }

    private fun photoList(order: Order, list: List<Photo>): Map<String, Any?> {
        val tags = list.map { it.tagId }.filter { it.isNotEmpty() }.distinct().mapIndexed { i, id ->
            mapOf("id" to id, "name" to id, "total" to list.count { it.tagId == id }.toString(), "sort" to i)
        }
        return mapOf(
            "banner" to "", "pv" to 0, "relay" to 0, "count" to list.size.toString(), "page" to 1, "limit" to list.size,
            "data" to list.map {
                mapOf("oid" to order.id, "tagID" to it.tagId, "etag" to it.etag, "width" to it.width, "height" to it.height,
                    "createDateTime" to it.createDateTime, "type" to "", "cartType" to "", "tagName" to it.tagId)
            },
            "tagList" to tags,
        )
    }

    // Credentials for the storage stand-in; none when no storage endpoint is set.
    private fun uploadAuth(key: String, exists: Boolean, existId: Long?) = mapOf(
        "existPhotoId" to existId, "exists" to exists, "existKey" to if (exists) key else null, "uploadKey" to key,
        "ali" to storageEndpoint?.let {
            mapOf("accessKeyId" to "local", "accessKeySecret" to UUID.randomUUID().toString(), "securityToken" to UUID.randomUUID().toString(),
                "expiration" to format(System.currentTimeMillis() + 3600_000), "bucket" to "album", "region" to "local", "endpoint" to it)
        },
        // Qiniu's upload token: access key, signature and the url-safe Base64 policy (bucket:key scope, deadline in seconds).
        "qiniu" to qiniuEndpoint?.let {
            val deadline = System.currentTimeMillis() / 1000 + 3600
            val policy = Base64.getUrlEncoder().encodeToString(gson.toJson(mapOf("scope" to "qiniu:$key", "deadline" to deadline)).toByteArray())
            mapOf("expire" to deadline, "scopeKey" to key, "token" to "local:${UUID.randomUUID()}:$policy", "url" to "$it/qiniu")
        },
    )

    // One page (1-based `page`, `count` a page) of a list, in the pageNo/result form the pages read.
    private fun page(all: List<Map<String, Any>>, p: Map<String, String>): Map<String, Any> {
        val page = p["page"]?.toInt() ?: 1
        val count = p["count"]?.toInt() ?: 20
        return mapOf("pageNo" to page, "result" to all.drop((page - 1) * count).take(count), "totalCount" to all.size)
    }

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    private fun format(time: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))
}

/**
 * Starts the server: `main [port] [storageEndpoint] [configId=value ...]`; the port defaults to the
 * setting `cm.api.port` (else 8360).
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: System.getProperty("cm.api.port", "8360").toInt()
    val config = args.drop(2).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
    val server = CMApiServer(port, config.toMutableMap(), args.getOrNull(1)?.takeIf { it.isNotEmpty() }).start()
    println("CMApiServer: listening, run the app with -Dcm.api.host=${server.baseUrl}")
}
