/*
 * Wraps shop entities in a JSON envelope holding a dataType tag and a data payload, and reads such
 * envelopes back. toJson picks the tag from the object's runtime type and lets Gson serialize the
 * object as the payload, while parse reads the tag first to choose Gson's target class, so both
 * methods must keep the same four tag strings.
 */
package im.actor.core.modules.shop.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.entity.Product
import im.actor.core.modules.shop.entity.ShopInfo
import im.actor.core.modules.shop.entity.Tag

object JsonProcessor {

    private const val JSON_DATA_TYPE = "dataType"
    private const val JSON_DATA = "data"


    /**
     * Serialize shop attach to json
     *
     * @returns json string
     */
    fun toJson(src: Any): String {
        val rootObject = JsonObject()

        // An object of any other type gets no dataType but is still serialized under data, and
        // parse then returns null for it.
        when (src) {
            is Category -> rootObject.addProperty(JSON_DATA_TYPE, "shop_cat")
            is Product -> rootObject.addProperty(JSON_DATA_TYPE, "shop_prd")
            is Tag -> rootObject.addProperty(JSON_DATA_TYPE, "shop_tag")
            is ShopInfo -> rootObject.addProperty(JSON_DATA_TYPE, "shopping_info")
        }


        val dataObject = Gson().toJsonTree(src)

        rootObject.add(JSON_DATA, dataObject)

        return rootObject.toString()
    }

    /**
     * Parse shop data json
     *
     * @param json - String must be json
     *
     * @Returns Object of Product, Category, Tag or ShopInfo model, or null if it can't be parsed
     */
    fun parse(json: String?): Any? {

        try {
            // Null or malformed input, a non-object root, a missing dataType or a Gson mapping
            // error all throw here or below and end as a null return through the catch; an unknown
            // dataType skips every branch and also returns null.
            val rootObj = JsonParser.parseString(json).asJsonObject

            val dataObject = rootObj.get(JSON_DATA)

            val gson = Gson()

            val dataType = rootObj.get(JSON_DATA_TYPE).asString

            when (dataType) {
                "shop_cat" -> return gson.fromJson(dataObject, Category::class.java)
                "shop_prd" -> return gson.fromJson(dataObject, Product::class.java)
                "shop_tag" -> return gson.fromJson(dataObject, Tag::class.java)

                "shopping_info" -> return gson.fromJson(dataObject, ShopInfo::class.java)
            }

        } catch (e: Exception) {

        }

        return null
    }

}
