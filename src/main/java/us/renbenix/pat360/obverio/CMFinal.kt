package us.renbenix.pat360.obverio

object CMFinal {
    //连接usb相机需要的tag
    const val FRAGMENT_OTG_TAG = "FRAGMENT_OTG"
    //USB连接提示
    const val TRANSFER_USB_CONNECT_TIP = "TRANSFER_USB_CONNECT_TIP"


    //订单的状态 未开始拍摄
    const val ORDER_STATE_START = 0
    //订单正在拍摄
    const val ORDER_STATE_ING = 1
    //订单已经结束
    const val ORDER_STATE_CLOSE = 2

    //订单tab栏 还没开拍
    const val MAIN_TAB_WAIT = 1
    //订单tab栏 正在拍摄
    const val MAIN_TAB_START = 2
    //订单tab栏 拍摄已经结束
    const val MAIN_TAB_CLOSE = 3
    //订单tab 全部
    const val MAIN_TAB_ALL = 0
    //首页fragment 订单页
    const val MAIN_BOTTOM_ORDER = 0
    //首页fragment demo展示页
    const val MAIN_BOTTOM_DEMO_ORDER = 1
    //首页fragment 转换数据页
    const val MAIN_BOTTOM_PURCHASE = 2
    //首页fragment 我的页面
    const val MAIN_BOTTOM_MINE = 3

    //usb进入后需要创建订单去拍摄状态页面
    const val CREATE_ORDER = 3
    //点击最小间隔时间
    const val MIN_CLICK_DELAY_TIME = 300


    //中控检查更新
    const val MINE_NEWS_CHECK = "mine_news_check"
    //摄影师用户名称
    const val MINE_USER_NAME = "mine_user_name"
    //摄影师用户电话
    const val MINE_USER_NUM = "mine_user_num"
    //摄影师图像路径
    const val MINE_USER_PIC = "mine_user_pic"
    //摄影师积分
    const val MINE_USER_POINTS = "mine_user_points"
    //摄影师是否可以开通服务
    const val MINE_USER_REMAINTYPE = "mine_remaintype"
    //摄影师下次订单的开通时间
    const val MINE_USER_ORDER_END_TIME = "mine_user_order_end_time"


    //向界面传递的是照片类型的订单集合
    const val MINE_INFO_FORMATS = "mine_info_formats"
    //向界面传递的是照片类型的订单实体
    const val MINE_INFO_FORMAT_ONE = "mine_info_format_one"


    const val RECHARGE = "充值"
    const val RENEW = "续费"
    const val OPEN_VIP = "开通"

    const val NULL_WEI_XIN = 1

    const val CODE_CORRECT_SIZE = 4

    const val MAIDEN = 2

    const val MOBILE_CORRECT_SIZE = 11

}
