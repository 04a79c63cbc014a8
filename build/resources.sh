#!/usr/bin/env bash
# Builds what the Android tool chain would: unpacks the AndroidX AARs that Maven fetched
# (classes into the class output, res for aapt), makes the bundled database from its SQL,
# and links the resource apk with Debian's aapt. The app's R stays the checked-in R.java;
# aapt writes the R classes of the AndroidX packages.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/assets" "$T/gen"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/assets" "$T/gen"

unpack() { # aar, classes dir
  local dir="$T/aar/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  # aapt v1 takes no <id name="x"/> shorthand, and the API 29 framework lacks android:lStar.
  if [ -d "$dir/res" ]; then
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
    { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i \
      -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' \
      -e 's|android:lStar|android_lStar|g'
  fi
  return 0
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/test-classes"; done

[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
mkdir -p "$T/assets/dbs"
rm -f "$T/assets/dbs/bookagabuzruk.db"
[ -f src/main/db/bookagabuzruk.sql ] && sqlite3 "$T/assets/dbs/bookagabuzruk.db" < src/main/db/bookagabuzruk.sql

res_args=(-S src/main/res)
packages=()
for dir in "$T"/aar/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK" -A "$T/assets" -F "$T/app.apk" -m -J "$T/gen" --extra-packages "$extra"
rm -f "$T/gen/iq/alkafeel/tabaqatalamalshia/R.java"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
