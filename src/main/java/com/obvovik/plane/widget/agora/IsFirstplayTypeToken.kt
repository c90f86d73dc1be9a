/*
 * Gson type token for deserializing a cached value as Boolean.
 */
package com.obvovik.plane.widget.agora

import com.google.gson.reflect.TypeToken

class IsFirstplayTypeToken : TypeToken<Boolean>()
