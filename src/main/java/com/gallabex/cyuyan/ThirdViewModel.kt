/*
 * Builds a C tutorial chapter list once, when the ViewModel is created, from four arrays that run
 * in parallel: section labels, titles, asset file names and drawable ids. The init block pairs the
 * arrays by position into Jiaocheng objects and collects them in jiaochengs for callers to read.
 */
package com.gallabex.cyuyan

import androidx.lifecycle.ViewModel

class ThirdViewModel : ViewModel(){

    /**
     * Starts empty and holds 39 entries once init finishes.
     */
    var jiaochengs = emptyList<Jiaocheng>()  //章节列表

    /**
     * Entry i belongs with entry i of fileNames, types and imageIds, so editing one array alone
     * shifts every later chapter.
     */
    var titles = arrayOf(". C 语言简介", ". C 语言基本语法", ". 变量", ". 运算符", ". 流程控制", ". 数据类型", ". 指针", ". 函数", ". 数组", ". 字符串"
        , ". C 语言的内存管理", ". struct 结构", ". typedef 命令", ". Union 结构", ". Enum 类型", ". 预处理器（Preprocessor）", ". I/O 函数", ". 文件操作", ". 变量说明符"
        , ". 多文件项目", ". 命令行环境", ". 多字节字符", ". assert.h", ". ctype.h", ". errno.h", ". float.h", ". inttypes.h"
        , ". iso646.h", ". limits.h", ". locale.h", ". math.h", ". signal.h", ". stdint.h", ". stdlib.h", ". stdio.h",
        ". string.h",  ". time.h", ". wchar.h", ". wctype.h")

    var fileNames =arrayOf("intro", "syntax", "variable", "operator", "flow-control", "types", "pointer", "function", "array", "string",
        "memory", "struct", "typedef", "union", "enum", "preprocessor", "io", "file", "specifier", "multifile", "cli", "multibyte"
       ,"assert.h", "ctype.h", "errno.h", "float.h", "inttypes.h", "iso646.h", "limits.h", "locale.h", "math.h", "signal.h", "stdint.h", "stdlib.h"
        ,"stdio.h", "string.h", "time.h", "wchar.h", "wctype.h")

    /**
     * Positions 0–9 are the first section, 10–21 the second, and 22 onward the third.
     */
    var types = arrayOf("一. 基础技能", "一. 基础技能", "一. 基础技能", "一. 基础技能", "一. 基础技能", "一. 基础技能", "一. 基础技能", "一. 基础技能"
        , "一. 基础技能", "一. 基础技能", "二. 进阶提升", "二. 进阶提升", "二. 进阶提升", "二. 进阶提升", "二. 进阶提升", "二. 进阶提升"
        , "二. 进阶提升", "二. 进阶提升", "二. 进阶提升", "二. 进阶提升", "二. 进阶提升", "二. 进阶提升", "三. 标准库"
        , "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库"
    , "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库", "三. 标准库")

    /**
     * Assigned in init, which runs after the arrays above are set, so the loop can read all four.
     */
    lateinit var imageIds: Array<Int>

    init {


        imageIds  = arrayOf(R.drawable.jiaocheng1,
            R.drawable.jiaocheng2,
            R.drawable.jiaocheng3,
            R.drawable.jiaocheng4,
            R.drawable.jiaocheng5,
            R.drawable.jiaocheng6,
            R.drawable.jiaocheng7,
            R.drawable.jiaocheng8,
            R.drawable.jiaocheng9,
            R.drawable.jiaocheng10,
            R.drawable.jiaocheng11,
            R.drawable.jiaocheng12,
            R.drawable.jiaocheng13,
            R.drawable.jiaocheng14,
            R.drawable.jiaocheng15,
            R.drawable.jiaocheng16,
            R.drawable.jiaocheng17,
            R.drawable.jiaocheng18,
            R.drawable.jiaocheng19,
            R.drawable.jiaocheng20,
            R.drawable.jiaocheng21,
            R.drawable.jiaocheng22,
            R.drawable.jiaocheng23,
            R.drawable.jiaocheng24,
            R.drawable.jiaocheng25,
            R.drawable.jiaocheng26,
            R.drawable.jiaocheng27,
            R.drawable.jiaocheng28,
            R.drawable.jiaocheng29,
            R.drawable.jiaocheng30,
            R.drawable.jiaocheng31,
            R.drawable.jiaocheng32,
            R.drawable.jiaocheng33,
            R.drawable.jiaocheng34,
            R.drawable.jiaocheng35,
            R.drawable.jiaocheng36,
            R.drawable.jiaocheng37,
            R.drawable.jiaocheng38,
            R.drawable.jiaocheng39,
            R.drawable.jiaocheng40)

        // 1..<40 excludes 40, so index runs from 1 to 39. The ids passed to Jiaocheng start at 1,
        // while array reads use index - 1. For example, index 23 gives "三. 标准库", ". assert.h",
        // "assert.h" and jiaocheng23.
        for (index in 1..<40) {

            val jiaocheng = Jiaocheng(index, types[index - 1], titles[index - 1], fileNames[index - 1], imageIds[index - 1])
            // List plus returns a new list with the item appended, so the property is reassigned
            // on each pass.
            jiaochengs = jiaochengs + jiaocheng
        }

    }
}
