/*
 * Holds three display strings: a title, a free value and a pay value.
 */
package app.model

class PriceInfo(val title:String,val free:String,val pay:String)
