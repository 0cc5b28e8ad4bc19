/*
 * Reads and writes the IOnboardingData interface as JSON by wrapping each object in an envelope
 * with a "_type" name and a "_data" payload, such as {"_type":"OnboardingContent","_data":{...}}.
 * a reads the name and decodes the payload as one of three concrete classes, and b does the
 * reverse, picking the name from the runtime class. Both use one shared plain Gson instance for
 * the payload.
 */
package com.lorlerix.tutorial.templatecore.config

import model.IOnboardingData
import model.OnboardingAdFullScreen
import model.OnboardingAdFullScreenOB5
import model.OnboardingContent

import reflect.TypeToken

import serialization.JsonContext

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.internal.bind.JsonTreeWriter
import com.google.gson.q_2
import com.google.gson.x_2

import java.lang.reflect.Type

class OnboardingDataTypeAdapter : x_2<IOnboardingData>, q_2<IOnboardingData> {

    override fun a(
        json: JsonElement,
        typeOfT: Type,
        context: JsonContext
    ): IOnboardingData {
        val jsonObject = json.asJsonObject

        // A missing _type gives null, which falls to the else branch and throws like any
        // unrecognised name.
        val type = jsonObject.get("_type")?.asString
        val data = jsonObject.get("_data")
        // Uses the companion's plain Gson rather than the context argument, so the payload is
        // decoded by that instance's own handling.
        val gson = gson

        return when (type) {
            "OnboardingContent" -> gson.fromJson(data, TypeToken.get(OnboardingContent::class.java))
            "OnboardingAdFullScreen" -> gson.fromJson(data, TypeToken.get(OnboardingAdFullScreen::class.java))
            "OnboardingAdFullScreenOB5" -> gson.fromJson(data, TypeToken.get(OnboardingAdFullScreenOB5::class.java))
            else -> throw IllegalArgumentException("Unknown IOnboardingData type: $type")
        }
    }

    override fun b(
        src: IOnboardingData,
        typeOfSrc: Type,
        context: JsonContext
    ): JsonElement {
        val jsonObject = JsonObject()

        // The name is chosen first, so an unsupported class throws before anything is written.
        val typeName = when (src) {
            is OnboardingContent -> "OnboardingContent"
            is OnboardingAdFullScreen -> "OnboardingAdFullScreen"
            is OnboardingAdFullScreenOB5 -> "OnboardingAdFullScreenOB5"
            else -> throw IllegalArgumentException("Unknown IOnboardingData type: ${src::class.java}")
        }

        jsonObject.addProperty("_type", typeName)

        // Serialize the concrete type into a JSON tree
        val data: JsonElement = if (src == null) {
            JsonNull.INSTANCE
        } else {
            val writer = JsonTreeWriter()
            // The runtime class is passed so that the fields of the concrete type are written, not
            // only those of the interface.
            gson.toJson(src, src::class.java, writer)
            writer.get()
        }
        jsonObject.add("_data", data)

        return jsonObject
    }

    companion object {
        @JvmField
        val gson = Gson()
    }
}
