/*
 * Base for the entity beans: it makes them Serializable and gives each a Gson JSON dump of its
 * fields, plus a pretty-printed form.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import com.google.gson.Gson;
import com.fensarel.lbsguard.app.utils.JsonFormatter;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public String toJson(){
        // Creates a new Gson for each call. toJson(this) uses the runtime class, so subclass
        // fields are included.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
    public String toFormatJson(){
        // Formats the output of toJson, so both methods reflect the same fields.
        return JsonFormatter.formatJson(toJson());
    }
}
