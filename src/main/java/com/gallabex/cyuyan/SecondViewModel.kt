/*
 * Keeps state across configuration changes: an observable name, created empty on first access, and
 * the current code text.
 */
package com.gallabex.cyuyan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SecondViewModel : ViewModel(){
    val currentName : MutableLiveData<String> by lazy{
        //初始化当前页面的时候的状态
        MutableLiveData<String>()
    }

    //当程序开始的时候，code是空白的
    var nowCode : String  = ""
}
