/*
 * Lists the ads modes an AdsRequest can carry; AUTO is the only one.
 */
package com.telvilia.ads.config

enum class AdsMode {
    AUTO
}
