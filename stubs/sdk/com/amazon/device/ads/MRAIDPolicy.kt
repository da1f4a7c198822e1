// Stand-in for Amazon Publisher Services' com.amazon.device.ads.MRAIDPolicy (the APS SDK is not served here).
package com.amazon.device.ads

enum class MRAIDPolicy { NONE, DFP, CUSTOM }
