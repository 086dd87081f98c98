package com.lorveren.browser_sdk.helpers

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Writes an accessibility node tree as XML: one element per node, named by its class, with the
 * node's id, texts, bounds and flags as attributes, so templates can find elements by xpath.
 */
internal object XMLConverter {

    fun toXml(nodeInfo: AccessibilityNodeInfo): String {
        val builder = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        appendNode(builder, nodeInfo)
        return builder.toString()
    }

    private fun appendNode(builder: StringBuilder, node: AccessibilityNodeInfo) {
        val tag = tagName(node.className?.toString())
        val bounds = Rect()
        node.getBoundsInScreen(bounds)
        builder.append('<').append(tag)
        attribute(builder, "resource-id", node.viewIdResourceName)
        attribute(builder, "text", node.text?.toString())
        attribute(builder, "content-desc", node.contentDescription?.toString())
        attribute(builder, "hint", node.hintText?.toString())
        attribute(builder, "class", node.className?.toString())
        attribute(builder, "package", node.packageName?.toString())
        attribute(builder, "clickable", node.isClickable.toString())
        attribute(builder, "editable", node.isEditable.toString())
        attribute(builder, "enabled", node.isEnabled.toString())
        attribute(builder, "visible", node.isVisibleToUser.toString())
        attribute(builder, "bounds", "[${bounds.left},${bounds.top}][${bounds.right},${bounds.bottom}]")
        builder.append('>')
        for (index in 0 until node.childCount) {
            node.getChild(index)?.let { appendNode(builder, it) }
        }
        builder.append("</").append(tag).append('>')
    }

    /**
     * The simple class name, or "node" when there is none, e.g. android.widget.Button gives Button.
     */
    private fun tagName(className: String?): String {
        val simpleName = className?.substringAfterLast('.')?.replace(Regex("[^A-Za-z0-9_]"), "_")
        return if (simpleName.isNullOrEmpty() || !simpleName[0].isLetter()) "node" else simpleName
    }

    private fun attribute(builder: StringBuilder, name: String, value: String?) {
        if (value == null) return
        builder.append(' ').append(name).append("=\"").append(escape(value)).append('"')
    }

    private fun escape(value: String): String =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
}
