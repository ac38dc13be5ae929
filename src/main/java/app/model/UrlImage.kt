/*
 * Pairs a URL string with an image string, both read-only.
 */
package app.model

 class UrlImage(val url:String, val image:String){

 }
