/*
 * Feeds rows to a collection widget that shows one random dictionary word and the pieces of its
 * definition, each drawn as a bitmap in a bundled font. onDataSetChanged picks the dictionary from
 * preferences, loads a random word and fills items. getCount and getViewAt then read that list,
 * with row 0 (the word) drawn larger. wordModel is lateinit and set only in onDataSetChanged, so
 * that must run before getViewAt. Every row's click fill-in carries the same word serialized as
 * JSON.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.content.ContextCompat
import app.data.dao.WordDao
import app.data.dao.WordDaoImpl
import app.ui.helpers.PrefsHelper
import app.ui.helpers.enToWordModel
import app.helpers.getClient
import app.ui.helpers.siToWordModel
import app.helpers.splitDefinition
import com.vallania.dicmec.R
import com.vallania.dicmec.data.db.LocalDatabase
import com.vallania.dicmec.data.model.WordModel
import timber.log.Timber
import java.util.Locale

class WidgetRemoteViewsFactory(
    private val context: Context,
    private val intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Cast to WordDaoImpl in onDataSetChanged to reach the random-word queries.
     */
    private val wordDao: WordDao

    private lateinit var dbName: String
    private lateinit var wordModel: WordModel
    /**
     * Index 0 holds the word, and later indices hold the definition parts.
     */
    private val items = ArrayList<String>()

    init {
        wordDao = LocalDatabase.getInstance(context).wordDao()
    }

    /**
     * No setup here, because all loading happens in onDataSetChanged.
     */
    override fun onCreate() {
    }

    /**
     * Null lets the widget host use its default loading view.
     */
    override fun getLoadingView(): RemoteViews? = null

    /**
     * Ids are just positions, which hasStableIds reports as stable.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews {
        val view = RemoteViews(context.packageName, R.layout.widget_row)

        // Row 0 is drawn at 20dp and later rows at 14dp. A position at or past getCount leaves the
        // image unset.
        when {
            position == 0 -> view.setImageViewBitmap(
                R.id.image,
                renderTextBitmap(
                    items[0].capitalize(Locale.getDefault()),
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    20.0f
                )
            )

            position < getCount() -> view.setImageViewBitmap(
                R.id.image,
                renderTextBitmap(
                    items[position],
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    14.0f
                )
            )
        }

        // The one shared intent is mutated, so each call overwrites the extra. Rows get a fill-in
        // only when the word has an id.
        wordModel.id?.let {
            intent?.putExtra("wordModel", getClient().toJson(wordModel))
            view.setOnClickFillInIntent(R.id.image, intent)
        }

        return view
    }


    override fun getViewTypeCount(): Int = 1

    override fun onDataSetChanged() {
        // A missing or blank preference falls back to "enDic". Any other value uses
        // getRandomSiWord and siToWordModel.
        dbName = PrefsHelper.prefs.getString("pref_widget_def_db",
            "enDic")?.takeIf { it.isNotBlank() } ?: "enDic"
        
        if (items.isNotEmpty())
            items.clear()

        wordModel = if (dbName == "enDic")
            // The !! throws if the random query returns null, for example when the table is empty.
            enToWordModel((wordDao as WordDaoImpl).getRandomEnWord()!!)
        else
            siToWordModel((wordDao as WordDaoImpl).getRandomSiWord()!!)
        
        items.add(wordModel.word)
        items.addAll(wordModel.definition.splitDefinition())
        Timber.d(items.toString())
    }

    override fun hasStableIds(): Boolean = true

    override fun onDestroy() {
        items.clear()
    }

    private fun renderTextBitmap(text: String?, color: Int, size: Float): Bitmap {
        val resources = context.resources
        // Converts dp to pixels. At density 2.0, 20dp gives 40px, integer padding 40/9 = 4, height
        // 40/0.75 = 53 and width = text width + 8.
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            size,
            resources.displayMetrics
        ).toInt()
        val padding = textSize / 9
        val labelPaint = Paint().apply {
            // The font is loaded from assets on every call.
            val font = Typeface.createFromAsset(
                context.assets,
                "sinhala_ui_regular.ttf"
            )
            isAntiAlias = true
            typeface = font
            setColor(color)
            setTextSize(textSize.toFloat())
        }
        val textWidth = labelPaint.measureText(text)
        val bmpWidth = (textWidth + padding * 2).toInt()
        val bmpHeight = (textSize / 0.75).toInt()
        val bmp = Bitmap
            .createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // The baseline sits at y = textSize, leaving about a third of textSize below it inside the
        // bitmap. A null text throws here.
        canvas.drawText(text!!, padding.toFloat(), textSize.toFloat(), labelPaint)
        return bmp
    }
}
