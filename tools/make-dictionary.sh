#!/bin/sh
# Makes src/main/assets/dictionary.7z: a 7z archive holding dictionary.db, the prebuilt database at
# Room schema version 5 with the tables LocalDatabase_Impl creates and a small word list.
# Needs Debian's sqlite3 and p7zip-full. Run from anywhere: sh tools/make-dictionary.sh
#
# A word's senses are joined with ";" in definition and type alike, so that sense i of the
# definition pairs with type i (splitDefinition splits both the same way). Types are the
# abbreviations OfflineResultAdapter names ("n.", "a.", "adv.", "prep.", "v. t. & i", ...).
set -eu

root=$(cd "$(dirname "$0")/.." && pwd)
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT

# word <TAB> definition <TAB> type
cat > "$work/en.tsv" <<'EOF'
word	definition	type
apple	ඇපල්	n.
book	පොත;වෙන් කරනවා	n.;v. t.
house	නිවස;ගෙදර	n.;n.
water	වතුර;ජලය;වතුර දමනවා	n.;n.;v. t.
run	දුවනවා;දිවීම	v. t. & i;n.
dog	බල්ලා	n.
cat	පූසා	n.
tree	ගස	n.
sun	ඉර;හිරු	n.;n.
moon	හඳ	n.
mother	අම්මා;මව	n.;n.
milk	කිරි	n.
fire	ගින්න	n.
eat	කනවා	v. t. & i
good	හොඳ	a.
big	ලොකු;විශාල	a.;a.
red	රතු	a.
fast	වේගවත්;වේගයෙන්	a.;adv.
under	යට	prep.
EOF

cat > "$work/si.tsv" <<'EOF'
word	definition	type
ගස	tree	n.
පොත	book	n.
වතුර	water	n.
ගෙදර	home;house	n.;n.
අම්මා	mother	n.
තාත්තා	father	n.
බල්ලා	dog	n.
පූසා	cat	n.
මල	flower	n.
හඳ	moon	n.
ඉර	sun;line	n.;n.
කිරි	milk	n.
කනවා	eat	v. t. & i
දුවනවා	run	v. t. & i
හොඳ	good	a.
ලොකු	big;large	a.;a.
රතු	red	a.
ඉක්මනින්	quickly	adv.
EOF

mkdir -p "$root/src/main/assets"
rm -f "$root/src/main/assets/dictionary.7z"

# The CREATE statements and the identity hash are LocalDatabase_Impl's, unchanged.
sqlite3 "$work/dictionary.db" <<EOF
CREATE TABLE IF NOT EXISTS \`trlng\` (\`code\` TEXT NOT NULL, \`name\` TEXT NOT NULL, \`time\` INTEGER, PRIMARY KEY(\`code\`));
CREATE TABLE IF NOT EXISTS \`enDic\` (\`_id\` INTEGER PRIMARY KEY AUTOINCREMENT, \`word\` TEXT NOT NULL, \`definition\` TEXT NOT NULL, \`type\` TEXT NOT NULL, \`favourite\` INTEGER NOT NULL DEFAULT 0, \`usage\` INTEGER NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS \`siDic\` (\`_id\` INTEGER PRIMARY KEY AUTOINCREMENT, \`word\` TEXT NOT NULL, \`definition\` TEXT NOT NULL, \`type\` TEXT NOT NULL, \`favourite\` INTEGER NOT NULL DEFAULT 0, \`usage\` INTEGER NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS \`translate\` (\`id\` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \`src_lang\` TEXT NOT NULL, \`src\` TEXT NOT NULL, \`tgt_lang\` TEXT NOT NULL, \`tgt\` TEXT NOT NULL, \`favourite\` INTEGER NOT NULL, \`time\` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS \`notification_table\` (\`id\` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \`title\` TEXT NOT NULL, \`body\` TEXT NOT NULL, \`type\` TEXT NOT NULL, \`extra\` TEXT NOT NULL, \`millis\` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS \`shis\` (\`word\` TEXT NOT NULL, \`time\` INTEGER, PRIMARY KEY(\`word\`));
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad61015fd8355f8361c3d942d59059e5');
.mode tabs
.import $work/en.tsv en_words
.import $work/si.tsv si_words
INSERT INTO enDic (word, definition, type) SELECT word, definition, type FROM en_words;
INSERT INTO siDic (word, definition, type) SELECT word, definition, type FROM si_words;
DROP TABLE en_words;
DROP TABLE si_words;
PRAGMA user_version = 5;
VACUUM;
EOF

# LZMA2, which commons-compress reads with org.tukaani:xz.
(cd "$work" && 7z a -t7z -m0=lzma2 -bd "$root/src/main/assets/dictionary.7z" dictionary.db >/dev/null)
echo "$root/src/main/assets/dictionary.7z"
