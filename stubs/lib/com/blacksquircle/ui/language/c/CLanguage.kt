// Stand-in for EditorKit's C language (com.blacksquircle.ui), which no registry here serves: C's keywords.
package com.blacksquircle.ui.language.c

class CLanguage {
    val keywords = Regex("\\b(auto|break|case|char|const|continue|default|do|double|else|enum|extern|float|for|goto|if|" +
        "int|long|register|return|short|signed|sizeof|static|struct|switch|typedef|union|unsigned|void|volatile|while)\\b" +
        "|#\\s*(include|define|ifdef|ifndef|endif|if|else|undef|pragma)\\b")
}
