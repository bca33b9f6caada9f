// Stand-in for EditorKit (com.blacksquircle.ui), which no registry here serves: the texts replaced by edits.
package com.blacksquircle.ui.editorkit.model

class UndoStack : ArrayList<String>()
