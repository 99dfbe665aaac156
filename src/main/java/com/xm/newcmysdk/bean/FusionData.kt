/*
 * Holds one fusion-ad configuration: a list of ad sources and a dataCollection list whose first
 * three entries set the advertising model, a timer value and a click probability, plus per-network
 * ids and many string settings with defaults. The init block reads dataCollection only once, at
 * construction, so later edits to it do not change advertisingModel, time or clickProbability.
 * Equality and hashing use only adSource and dataCollection, so instances that differ in ids or
 * settings still compare equal.
 */
package com.xm.newcmysdk.bean

import com.ym.sdk.utils.LogUtil

data class FusionData(
    var adSource: List<String>,
    var dataCollection: List<String>
) {

    var naId: String? = null
    var gdtId: String? = null
    var hlId: String? = null
    var ksId: String? = null
    var smId: String? = null
    var vivoId: String? = null
    var oppoId: String? = null
    var xiaomiId: String? = null
    var klevinId: String? = null
    var huaweiId: String? = null
    var parameters: List<String> = ArrayList()
    var advertisingModel = "a"
    var time = 0
    var clickProbability = 0
    var ac = "0"
    var cp = "0"
    var log = "1"
    var loop = ""
    var unlock = ""
    var reg = "100"
    var ksx = "20,16,99"
    var vx = "20,16,99"
    var xmx = "24,16,1"
    var cx = "24,16,99"
    var zx = "24,16,99"
    var adsum = "15"
    var adc = ""
    var adLimit = ""
    var loopAd = ""
    var largeAdPoint = ""
    var largeAdLoop = ""
    var limits = ""
    var skip = "1"
    var xtAdData = XtAdData("","")

    // Returns the cumulative percentages of the configured weights
    var proportionalModeParameters: List<String> = emptyList()
        get() {
            // The backing field keeps the raw weights, and each read builds a fresh list from
            // them; an empty list is returned unchanged.
            if (field.isEmpty()) return field
            val percentages: MutableList<String> = ArrayList()
            var sum = 0
            var cumulative = 0
            for (i in field.indices) {
                sum += field[i].toInt()
            }
            // Each share is truncated before it is added, so weights 1,1,2 (sum 4) give 25,50,100,
            // but 1,1,1 give 33,66,99, and the last value can fall short of 100. Every weight must
            // parse as an Int, and a zero sum makes the division throw.
            for (i in field.indices) {
                cumulative += field[i].toInt() * 100 / sum
                percentages.add(i, cumulative.toString())
            }
            return percentages
        }

    init {
        // With fewer than three entries the defaults "a", 0 and 0 stay in place.
        if (dataCollection.size >= 3) {
            //判断时间和概率有没有写错的
            if(dataCollection[1].toIntOrNull() == null ||dataCollection[2].toIntOrNull() == null){
                LogUtil.e(
                    "cmydata",
                    "广告定时时间或点击概率设置有误！！")
            }
            advertisingModel = dataCollection[0]
            // Non-numeric entries fall back to 0 after the error logged above.
            time = dataCollection[1].toIntOrNull()?:0
            clickProbability = dataCollection[2].toIntOrNull()?:0
        }
    }


    override fun toString(): String {
        return "FusionData(adSource=$adSource, dataCollection=$dataCollection, parameters=$parameters, " +
                "advertisingModel='$advertisingModel', time=$time, clickProbability=$clickProbability, " +
                "naId=$naId, gdtId=$gdtId, hlId=$hlId, ksId=$ksId, smId=$smId, vivoId=$vivoId,oppoId=$oppoId," +
                "xiaomiId=$xiaomiId,klevinId=$klevinId,huaweiId=$huaweiId"+
                " proportionalModeParameters=$proportionalModeParameters" +

                ", ac=$ac, cp=$cp, log=$log, loop=$loop, unlock=$unlock, reg=$reg, " +
                "ksx=$ksx, vx=$vx, xmx=$xmx, cx=$cx,zx=$zx, adsum=$adsum,adc=$adc" +
                "adlimit=$adLimit,loopad=$loopAd,limits=$limits,largeAdPoint=$largeAdPoint,largeAdLoop=$largeAdLoop," +
                "skip=$skip, xtdata=$xtAdData) \n"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FusionData) return false

        if (adSource != other.adSource) return false
        if (dataCollection != other.dataCollection) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adSource.hashCode()
        result = 31 * result + dataCollection.hashCode()
        return result
    }
}
