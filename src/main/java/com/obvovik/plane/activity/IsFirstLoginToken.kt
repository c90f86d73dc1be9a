/*
 * Captures the Boolean type for Gson reads that need a Type object.
 */
package com.obvovik.plane.activity

import com.google.gson.reflect.TypeToken

class IsFirstLoginToken : TypeToken<Boolean>() {

}
