/*
 * Gson type token that captures LoginBean.DataBean so user info can be deserialized with its
 * generic type intact.
 */
package com.obvovik.plane.widget.agora

import com.google.gson.reflect.TypeToken
import com.obvovik.plane.model.LoginBean

class GetUserInfoTypeToken : TypeToken<LoginBean.DataBean>()
