/*
 * Holds lookup tables that pair Latin spellings with Sinhala text, as parallel arrays in which the
 * same index in a Latin array and its Sinhala array forms one pair. For vowels, a third array
 * gives the dependent sign used after a consonant. The tables live in the companion object, so
 * every instance shares them. Each construction runs the init block, which refills all of them
 * with the same values, and until one instance has been built every slot is null.
 */
package app.ui.helpers

class SinhalaRomanizer {
    companion object {
        var instance: SinhalaRomanizer? = null

        /**
         * latinConsonants[i] and sinhalaConsonants[i] form one pair. All 46 slots, 0 to 45, are
         * filled below, so adding a row means growing both sizes together.
         */
        val latinConsonants = arrayOfNulls<String>(46)
        val sinhalaConsonants = arrayOfNulls<String>(46)
        /**
         * The three vowel arrays share indices: latinVowels[i] is written as the independent
         * letter sinhalaVowels[i] or, after a consonant, as vowelSigns[i]. All 26 slots are filled
         * in init.
         */
        val latinVowels = arrayOfNulls<String>(26)
        val sinhalaVowels = arrayOfNulls<String>(26)
        val vowelSigns = arrayOfNulls<String>(26)
        /**
         * Six modifier pairs, indexed alike; several of their Latin spellings start with a
         * backslash.
         */
        val latinModifiers = arrayOfNulls<String>(6)
        val sinhalaModifiers = arrayOfNulls<String>(6)
        /**
         * Two pairs, indexed like the other tables: latinRuSigns[i] goes with sinhalaRuSigns[i].
         */
        val sinhalaRuSigns = arrayOfNulls<String>(2)
        val latinRuSigns = arrayOfNulls<String>(2)

        /**
         * Starts at 0 and becomes 26, the number of vowel rows, once an instance has been built.
         */
        var tableSize = 0
        var workingText: String? = null
    }

    init {

        // Vowels: independent letter, Latin spelling, dependent vowel sign
        sinhalaVowels[0] = "\u0d8c"
        // Rows 0, 15 and 16 hold the same letter and sign, so "oo", "uu" and "u\)" all give the
        // same output.
        latinVowels[0] = "oo"
        vowelSigns[0] = "\u0dd6"

        sinhalaVowels[1] = "\u0d95"
        // In Kotlin, "o\\)" is three characters: o, a backslash and a closing parenthesis. The
        // other "\\" spellings in these tables likewise hold one literal backslash.
        latinVowels[1] = "o\\)"
        vowelSigns[1] = "\u0ddd"

        // Rows 1 and 2 share a letter and sign, so "o\)" and "oe" are two spellings of one vowel.
        // The same holds for rows 5 to 7 and rows 8 to 11.
        sinhalaVowels[2] = "\u0d95"
        latinVowels[2] = "oe"
        vowelSigns[2] = "\u0ddd"

        sinhalaVowels[3] = "\u0d86"
        // Two-letter spellings such as "aa" sit ahead of the single "a" at row 19, which they
        // begin with. Inserting rows changes which of them an in-order scan meets first.
        latinVowels[3] = "aa"
        vowelSigns[3] = "\u0dcf"

        sinhalaVowels[4] = "\u0d86"
        latinVowels[4] = "a\\)"
        vowelSigns[4] = "\u0dcf"

        sinhalaVowels[5] = "\u0d88"
        latinVowels[5] = "Aa"
        vowelSigns[5] = "\u0dd1"

        sinhalaVowels[6] = "\u0d88"
        latinVowels[6] = "A\\)"
        vowelSigns[6] = "\u0dd1"

        sinhalaVowels[7] = "\u0d88"
        latinVowels[7] = "ae"
        vowelSigns[7] = "\u0dd1"

        sinhalaVowels[8] = "\u0d8a"
        latinVowels[8] = "ii"
        vowelSigns[8] = "\u0dd3"

        sinhalaVowels[9] = "\u0d8a"
        latinVowels[9] = "i\\)"
        vowelSigns[9] = "\u0dd3"

        sinhalaVowels[10] = "\u0d8a"
        latinVowels[10] = "ie"
        vowelSigns[10] = "\u0dd3"

        sinhalaVowels[11] = "\u0d8a"
        latinVowels[11] = "ee"
        vowelSigns[11] = "\u0dd3"

        sinhalaVowels[12] = "\u0d92"
        latinVowels[12] = "ea"
        vowelSigns[12] = "\u0dda"

        sinhalaVowels[13] = "\u0d92"
        latinVowels[13] = "e\\)"
        vowelSigns[13] = "\u0dda"

        sinhalaVowels[14] = "\u0d92"
        latinVowels[14] = "ei"
        vowelSigns[14] = "\u0dda"

        sinhalaVowels[15] = "\u0d8c"
        latinVowels[15] = "uu"
        vowelSigns[15] = "\u0dd6"

        sinhalaVowels[16] = "\u0d8c"
        latinVowels[16] = "u\\)"
        vowelSigns[16] = "\u0dd6"

        sinhalaVowels[17] = "\u0d96"
        latinVowels[17] = "au"
        vowelSigns[17] = "\u0dde"

        sinhalaVowels[18] = "\u0d87"
        latinVowels[18] = "\\a"
        vowelSigns[18] = "\u0dd0"

        sinhalaVowels[19] = "\u0d85"
        latinVowels[19] = "a"
        vowelSigns[19] = ""

        sinhalaVowels[20] = "\u0d87"
        // Case matters: "A" here and "a" at row 19 map to different letters, as do "I" (row 25)
        // and "i" (row 21).
        latinVowels[20] = "A"
        vowelSigns[20] = "\u0dd0"

        sinhalaVowels[21] = "\u0d89"
        latinVowels[21] = "i"
        vowelSigns[21] = "\u0dd2"

        sinhalaVowels[22] = "\u0d91"
        latinVowels[22] = "e"
        vowelSigns[22] = "\u0dd9"

        sinhalaVowels[23] = "\u0d8b"
        latinVowels[23] = "u"
        vowelSigns[23] = "\u0dd4"

        sinhalaVowels[24] = "\u0d94"
        latinVowels[24] = "o"
        vowelSigns[24] = "\u0ddc"

        sinhalaVowels[25] = "\u0d93"
        latinVowels[25] = "I"
        vowelSigns[25] = "\u0ddb"

        // Counts only the vowel rows; the consonant, modifier and ru tables hold 46, 6 and 2 rows,
        // and this value does not describe them.
        tableSize = 26

        sinhalaModifiers[0] = "\u0d82"
        // "\\n" is a backslash followed by n, not a line break; the same goes for "\\h", "\\N",
        // "\\R" and "\\r".
        latinModifiers[0] = "\\n"

        sinhalaModifiers[1] = "\u0d83"
        latinModifiers[1] = "\\h"

        sinhalaModifiers[2] = "\u0d9e"
        latinModifiers[2] = "\\N"

        sinhalaModifiers[3] = "\u0d8d"
        latinModifiers[3] = "\\R"

        // Rows 4 and 5 share one three-character value, so "R" and "\\r" give identical output.
        sinhalaModifiers[4] = "\u0dbb\u0dca\u200d"
        latinModifiers[4] = "R"

        sinhalaModifiers[5] = "\u0dbb\u0dca\u200d"
        latinModifiers[5] = "\\r"

        sinhalaConsonants[0] = "\u0dac"
        latinConsonants[0] = "nnd"

        sinhalaConsonants[1] = "\u0db3"
        latinConsonants[1] = "nndh"

        sinhalaConsonants[2] = "\u0d9f"
        latinConsonants[2] = "nng"

        sinhalaConsonants[3] = "\u0dae"
        // Two-letter spellings such as "th", "dh", "kh" and "sh" come ahead of the single letters
        // "t", "d", "k" and "s" (rows 20, 18, 22 and 35), which they begin with.
        latinConsonants[3] = "th"

        sinhalaConsonants[4] = "\u0db0"
        latinConsonants[4] = "dh"

        sinhalaConsonants[5] = "\u0d9d"
        latinConsonants[5] = "gh"

        sinhalaConsonants[6] = "\u0da1"
        latinConsonants[6] = "ch"

        sinhalaConsonants[7] = "\u0db5"
        latinConsonants[7] = "ph"

        sinhalaConsonants[8] = "\u0db7"
        latinConsonants[8] = "bh"

        sinhalaConsonants[9] = "\u0da3"
        latinConsonants[9] = "jh"

        sinhalaConsonants[10] = "\u0dc2"
        latinConsonants[10] = "sh"

        sinhalaConsonants[11] = "\u0da5"
        latinConsonants[11] = "GN"

        sinhalaConsonants[12] = "\u0da4"
        latinConsonants[12] = "KN"

        // Unlike most consonant rows, this value is two characters long, as are the values in rows
        // 28 and 29.
        sinhalaConsonants[13] = "\u0dc5\u0dd4"
        latinConsonants[13] = "Lu"

        sinhalaConsonants[14] = "\u0d9b"
        latinConsonants[14] = "kh"

        sinhalaConsonants[15] = "\u0da8"
        // Capitals are separate keys: "Th" and "th" (row 3) map to different letters, as do "S"
        // and "s" (rows 17 and 35).
        latinConsonants[15] = "Th"

        sinhalaConsonants[16] = "\u0daa"
        latinConsonants[16] = "Dh"

        sinhalaConsonants[17] = "\u0dc1"
        latinConsonants[17] = "S"

        sinhalaConsonants[18] = "\u0daf"
        latinConsonants[18] = "d"

        sinhalaConsonants[19] = "\u0da0"
        latinConsonants[19] = "c"

        sinhalaConsonants[20] = "\u0dad"
        latinConsonants[20] = "t"

        sinhalaConsonants[21] = "\u0da7"
        latinConsonants[21] = "T"

        sinhalaConsonants[22] = "\u0d9a"
        latinConsonants[22] = "k"

        sinhalaConsonants[23] = "\u0da9"
        latinConsonants[23] = "D"

        sinhalaConsonants[24] = "\u0db1"
        latinConsonants[24] = "n"

        sinhalaConsonants[25] = "\u0db4"
        latinConsonants[25] = "p"

        sinhalaConsonants[26] = "\u0db6"
        latinConsonants[26] = "b"

        sinhalaConsonants[27] = "\u0db8"
        latinConsonants[27] = "m"

        sinhalaConsonants[28] = "\u200d\u0dba"
        // Rows 28 and 29 share one value, which differs from plain "y" at row 30 only by an extra
        // first character.
        latinConsonants[28] = "\\y"

        sinhalaConsonants[29] = "\u200d\u0dba"
        latinConsonants[29] = "Y"

        sinhalaConsonants[30] = "\u0dba"
        latinConsonants[30] = "y"

        sinhalaConsonants[31] = "\u0da2"
        latinConsonants[31] = "j"

        sinhalaConsonants[32] = "\u0dbd"
        latinConsonants[32] = "l"

        sinhalaConsonants[33] = "\u0dc0"
        latinConsonants[33] = "v"

        sinhalaConsonants[34] = "\u0dc0"
        latinConsonants[34] = "w"

        sinhalaConsonants[35] = "\u0dc3"
        latinConsonants[35] = "s"

        sinhalaConsonants[36] = "\u0dc4"
        latinConsonants[36] = "h"

        sinhalaConsonants[37] = "\u0dab"
        latinConsonants[37] = "N"

        sinhalaConsonants[38] = "\u0dc5"
        latinConsonants[38] = "L"

        sinhalaConsonants[39] = "\u0d9b"
        // "K" repeats the value of "kh" (row 14). Likewise "G" equals "gh" (row 5), "P" equals
        // "ph" (row 7), and "w" equals "v" (row 33).
        latinConsonants[39] = "K"

        sinhalaConsonants[40] = "\u0d9d"
        latinConsonants[40] = "G"

        sinhalaConsonants[41] = "\u0db5"
        latinConsonants[41] = "P"

        sinhalaConsonants[42] = "\u0db9"
        latinConsonants[42] = "B"

        sinhalaConsonants[43] = "\u0dc6"
        latinConsonants[43] = "f"

        sinhalaConsonants[44] = "\u0d9c"
        latinConsonants[44] = "g"

        sinhalaConsonants[45] = "\u0dbb"
        latinConsonants[45] = "r"

        sinhalaRuSigns[0] = "\u0df2"
        // "ruu" sits before "ru", which it begins with, following the same longer-first pattern as
        // the other tables.
        latinRuSigns[0] = "ruu"

        sinhalaRuSigns[1] = "\u0dd8"
        latinRuSigns[1] = "ru"

    }
}
