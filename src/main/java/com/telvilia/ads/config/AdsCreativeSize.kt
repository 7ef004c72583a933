package com.telvilia.ads.config

/**
 * The size of an ad creative.
 */
data class AdsCreativeSize(val width: Int, val height: Int)
