/*
 * Builds a Cloud Translation client for this app. createTranslator hashes the app's signing
 * certificates to SHA-1 hex and puts the package name and the first fingerprint into two request
 * headers, served by HeaderProvider. It reads the API host from PrefsHelper and returns the built
 * service, or null if building fails. createTranslator returns a new client on each call and
 * leaves the translator field unchanged.
 */
package app.ui.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.StrictMode
import com.google.api.gax.rpc.HeaderProvider as GaxHeaderProvider
import com.google.cloud.translate.Translate
import com.google.cloud.translate.TranslateOptions
import com.google.common.collect.ImmutableMap
import timber.log.Timber
import java.security.MessageDigest

class TranslatorProvider {

    companion object {
        @Volatile
        var translator: Translate? = null

        fun createTranslator(context: Context): Translate? {
            val packageName = context.packageName
            // SHA-1 fingerprints of the app's signing certificates
            val signatures = try {
                // From Android P, signers come from signingInfo: apkContentsSigners when there are
                // several, otherwise signingCertificateHistory. Older versions read the signatures
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val signingInfo = context.packageManager.getPackageInfo(
                        context.packageName, PackageManager.GET_SIGNING_CERTIFICATES
                    ).signingInfo
                    if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners.map {
                            // A fresh digest is created for each certificate, so no hashing state
                            // carries over between entries.
                            val messageDigest = MessageDigest.getInstance("SHA1")
                            messageDigest.update(it.toByteArray())
                            messageDigest.digest().toHex()
                        }
                    } else {
                        signingInfo.signingCertificateHistory.map {
                            val messageDigest = MessageDigest.getInstance("SHA1")
                            messageDigest.update(it.toByteArray())
                            messageDigest.digest().toHex()
                        }
                    }
                } else {
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNATURES
                    ).signatures.map {
                        val messageDigest = MessageDigest.getInstance("SHA1")
                        messageDigest.update(it.toByteArray())
                        messageDigest.digest().toHex()
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading package info or hashing yields an empty list.
                listOf()
            }
            // Only the first fingerprint is sent, even when several signers or a rotation history
            // were hashed.
            val cert = signatures[0]
            // Headers identifying the app package and its signing certificate
            val mapHeader: Map<String, String> = ImmutableMap.of(
                "X-Android-Package", packageName, "X-Android-Cert", cert
            )
            // Permits everything in the calling thread's StrictMode policy, so network or disk
            // work on this thread is not reported.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)

            return try {
                val options = TranslateOptions.newBuilder()
                    .setApiKey("YOUR_API_KEY")
                    // A setting may point it elsewhere, e.g. at a stand-in on this machine
                    .setHost(PrefsHelper.getString("translate_api_host", "https://translation.googleapis.com"))
                    .setHeaderProvider(HeaderProvider(mapHeader))
                    .build()
                // Create the service lazily on first use
                options.service
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

        /**
         * Hands the gax client the same fixed map for every request.
         */
        class HeaderProvider(private val headers: Map<String, String>) : GaxHeaderProvider {
            override fun getHeaders(): Map<String, String> {
                return headers
            }
        }
    }

}

// Uppercase hexadecimal form of a digest
private fun ByteArray.toHex(): String {
    val hexChars = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    // Two characters per byte, so a 20-byte SHA-1 digest becomes 40 characters.
    val result = CharArray(size * 2)
    for (index in indices) {
        // The mask maps a negative byte into 0..255 so the shift brings in no sign bits. For
        // example, -1 becomes 255 and gives "FF", and 0x0A gives "0A", high nibble first.
        val value = this[index].toInt() and 0xff
        result[index * 2] = hexChars[value ushr 4]
        result[index * 2 + 1] = hexChars[value and 0xf]
    }
    return String(result)
}
