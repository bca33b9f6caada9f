/*
 * Builds the case list once from titles, giving each case its 1-based position as its id.
 */
package com.gallabex.cyuyan

import androidx.lifecycle.ViewModel

/**
 * The example cases. Case id is the 1-based position in titles, and names the pages
 * HTML1/<id>.html (the code) and HTML2/<id>.html (its output).
 */
class FirstViewModel : ViewModel() {

    /**
     * The order fixes each case's id, so inserting a title here shifts the HTML1 and HTML2 pages
     * of every later case.
     */
    var titles = arrayOf("输出 Hello World", "两数相加", "判断奇偶数", "计算 1 到 100 的和", "九九乘法表", "斐波那契数列",
        "求数组最大值", "字符串反转", "指针交换两个数", "结构体存储学生信息", "冒泡排序", "判断素数")

    /**
     * Computed when the model is constructed, so later assignments to the var titles do not change
     * what getCCodes returns.
     */
    private val cCodes = titles.mapIndexed { index, title -> CCode(index + 1, title) }

    fun getCCodes(): List<CCode> = cCodes
}
