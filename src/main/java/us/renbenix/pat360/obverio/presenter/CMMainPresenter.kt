package us.renbenix.pat360.obverio.presenter

/**
 * The values 1 to 5 must stay distinct so each entry can be told apart.
 */
private const val MAIN_RECHARGE = 1
private const val MAIN_WEI_DIAN = 2
private const val MAIN_LJZ = 3
private const val MAIN_NEW_ORDER = 4
private const val MAIN_INSTALL_WX = 5

private const val MAIN_FRAGMENT = "main_fragment"
