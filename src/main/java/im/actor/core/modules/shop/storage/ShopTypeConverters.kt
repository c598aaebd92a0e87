/*
 * Room type converters that store list, map and Discount fields as JSON text using Gson, with each
 * field handled by a write and read pair. Gson writes a null value as the text "null", so every
 * read side accepts either SQL NULL or that literal. Null lists and maps read back as empty
 * collections, and only Discount reads back as null. A list saved as null therefore returns as an
 * empty list rather than null.
 */
package im.actor.core.modules.shop.storage

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount
import im.actor.core.modules.shop.entity.PostPriceService

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

object ShopTypeConverters {

    @TypeConverter
    @JvmStatic
    fun bannerImagesArrayToString(bannerImages: ArrayList<BannerImage>?): String? {
        return Gson().toJson(bannerImages)
    }

    @TypeConverter
    @JvmStatic
    fun bannerImagesStringToArray(bannerImagesJson: String?): ArrayList<BannerImage> {
        // For example, a null banner list is written as "null" and read back through this branch
        // as an empty list.
        return if (bannerImagesJson !== null && bannerImagesJson != "null") {
            Gson().fromJson(
                bannerImagesJson,
                object : TypeToken<ArrayList<BannerImage>>() {}.type
            )
        } else {
            arrayListOf()
        }
    }

    @TypeConverter
    @JvmStatic
    fun postPriceServicesArrayToString(postPriceServices: ArrayList<PostPriceService>?): String? {
        return Gson().toJson(postPriceServices)
    }

    @TypeConverter
    @JvmStatic
    fun postPriceServicesStringToArray(postPriceServicesJson: String?): ArrayList<PostPriceService> {
        return if (postPriceServicesJson !== null && postPriceServicesJson != "null") {
            Gson().fromJson(
                postPriceServicesJson,
                object : TypeToken<ArrayList<PostPriceService>>() {}.type
            )
        } else {
            arrayListOf()
        }
    }

    @TypeConverter
    @JvmStatic
    fun tagsArrayToString(tags: ArrayList<Long>?): String? {
        return Gson().toJson(tags)
    }

    @TypeConverter
    @JvmStatic
    fun tagsStringToArray(tagsJson: String?): ArrayList<Long> {
        return if (tagsJson !== null && tagsJson != "null") {
            // The TypeToken keeps the elements as Long. Without it, Gson would parse bare JSON
            // numbers as Double.
            Gson().fromJson(tagsJson, object : TypeToken<ArrayList<Long>>() {}.type)
        } else {
            arrayListOf()
        }
    }

    @TypeConverter
    @JvmStatic
    fun discountModelToString(discountModel: Discount?): String? {
        return Gson().toJson(discountModel)
    }

    @TypeConverter
    @JvmStatic
    fun discountStringToModel(discountJson: String?): Discount? {
        return if (discountJson !== null && discountJson != "null") {
            // Discount is the only converter here whose missing value stays null instead of
            // becoming an empty value.
            Gson().fromJson(discountJson, object : TypeToken<Discount>() {}.type)
        } else {
            null
        }
    }

    @TypeConverter
    @JvmStatic
    fun sortKeysToString(sortKeys: HashMap<Long, Long>?): String? {
        return Gson().toJson(sortKeys)
    }

    @TypeConverter
    @JvmStatic
    fun sortKeysStringToModel(sortKeysJson: String?): HashMap<Long, Long>? {
        return if (sortKeysJson !== null && sortKeysJson != "null") {
            // Gson writes map keys as JSON strings, so a map of 1 to 5 is stored as {"1":5}. The
            // TypeToken turns those keys back into Long.
            Gson().fromJson(sortKeysJson, object : TypeToken<HashMap<Long, Long>>() {}.type)
        } else {
            hashMapOf()
        }
    }

}
