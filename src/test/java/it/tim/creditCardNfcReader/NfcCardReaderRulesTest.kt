package it.tim.creditCardNfcReader

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep

/** How the reader tells the NFC screen that a read went wrong. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [NfcCardReaderRulesTest.TestCard::class])
class NfcCardReaderRulesTest {

    /** The card of the test, as the tag's IsoDep channel: [answer] gives its reply to each command. */
    @Implements(IsoDep::class)
    class TestCard : ShadowIsoDep() {
        companion object {
            var answer: (ByteArray) -> ByteArray = { byteArrayOf(0x6A, 0x82.toByte()) }
        }

        @Implementation
        public override fun transceive(command: ByteArray): ByteArray = answer(command)
    }

    private val events = mutableListOf<String>()

    private val listener = object : NfcCardReader.Listener {
        override fun onReadStart() { events += "start" }
        override fun onCardRead() { events += "read" }
        override fun onTooFast() { events += "tooFast" }
        override fun onError() { events += "error" }
        override fun onReadFailed() { events += "failed" }
        override fun onReadFinished() { events += "finished" }
    }

    private fun read(answer: (ByteArray) -> ByteArray): List<String> {
        events.clear()
        TestCard.answer = answer
        val tag = Tag.createMockTag(byteArrayOf(4, 1, 2, 3), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
        NfcCardReader.Builder(listener, Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag), false).build()
        val end = System.currentTimeMillis() + 5000
        while ("finished" !in events && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return events.toList()
    }

    @Test
    fun cardWithoutApplicationLostOrGarbledEndsInItsOwnOutcome() {
        // no application answers
        assertEquals(listOf("start", "error", "finished"), read { byteArrayOf(0x6A, 0x82.toByte()) })
        // the card leaves the field
        assertEquals(listOf("start", "tooFast", "finished"), read { throw TagLostException("gone") })
        // the card's data is cut short
        assertEquals(listOf("start", "failed", "finished"), read { byteArrayOf(0x6F, 0x10, 0x84.toByte(), 0x90.toByte(), 0x00) })

        // an intent without a card is an error, unless it is the one that opened the screen
        events.clear()
        NfcCardReader.Builder(listener, Intent(), true).build()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), events)
        NfcCardReader.Builder(listener, Intent(), false).build()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("error"), events)
    }
}
