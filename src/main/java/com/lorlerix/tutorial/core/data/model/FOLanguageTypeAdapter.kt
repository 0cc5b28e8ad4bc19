/*
 * Converts FOLanguage values to and from Gson JSON, keeping the concrete class by storing its
 * fully qualified name under "_type". serialize writes that name alongside flag, languageName and
 * languageCode. deserialize reads them back and builds the named class by reflection. It falls
 * back to DefaultFOLanguage when the name is missing or construction fails.
 */
package com.lorlerix.tutorial.core.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class FOLanguageTypeAdapter : JsonDeserializer<FOLanguage>, JsonSerializer<FOLanguage> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FOLanguage {

        // Input that is not a JSON object throws here, outside the fallback path.
        val jsonObject = json.asJsonObject

        val className = jsonObject.get("_type")?.asString
        val flag = jsonObject.get("flag")?.asInt
        // A missing name or code becomes an empty string, while a missing flag stays null.
        val languageName = jsonObject.get("languageName")?.asString.orEmpty()
        val languageCode = jsonObject.get("languageCode")?.asString.orEmpty()

        if (className != null) {
            try {
                // Any failure in the try lands in the catch: an unknown class, no (Integer,
                // String, String) constructor, or a class that is not an FOLanguage.
                val clazz = Class.forName(className)

                val ctor = clazz.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java
                ).apply { isAccessible = true }

                // The boxed Integer parameter lets a null flag pass straight through.
                return ctor.newInstance(flag, languageName, languageCode) as FOLanguage
            } catch (e: Exception) {
                // ignore → fallback below
            }
        }

        // The fallback takes its arguments in a different order: name, code, then flag.
        return DefaultFOLanguage(languageName, languageCode, flag)
    }

    override fun serialize(
        src: FOLanguage,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val language = src
        val jsonObject = JsonObject()
        jsonObject.addProperty("_type", language::class.java.name)
        // A null flag is left out entirely, so deserialize later reads it back as null.
        language.flag?.let { jsonObject.add("flag", JsonPrimitive(it)) }
        jsonObject.addProperty("languageName", language.languageName)
        jsonObject.addProperty("languageCode", language.languageCode)
        return jsonObject
    }
}
