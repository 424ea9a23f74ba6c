/*
 * Reads JSON values as Boolean leniently and writes Booleans back as JSON true or false, so a 1
 * that is read in comes out as true.
 */
package com.rallevik.ets.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BinaryBooleanSerializer implements JsonDeserializer<Boolean>, JsonSerializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement bool, Type type, JsonDeserializationContext jdc)
            throws JsonParseException {
        try {
            // The number 1 or the string "1" gives true and other integers give false; a literal
            // true fails as an int and falls through to getAsBoolean; null or unparseable values
            // end at false.
            return bool.getAsInt() == 1;
        } catch (Exception e) {
            try {
                return bool.getAsBoolean();
            } catch (Exception e2) {
                return false;
            }
        }
    }


    @Override
    public JsonElement serialize(Boolean bool, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return new JsonPrimitive(Boolean.valueOf(bool));
    }

}
