#!/bin/bash
# Unpacks AARs copied by maven-dependency-plugin, merges their classes into target/classes,
# compiles all resources with Debian's aapt (v1) and writes Robolectric's test_config.properties.
set -euo pipefail
T=${TARGET:?}; B=${BASEDIR:?}; FW=${FRAMEWORK_RES:?}; APP=${APP_PACKAGE:?}
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# library res priority: aapt -S gives precedence left to right; put "higher" libraries first.
prio() { case "$1" in com.qmuiteam.*) echo 1;; io.github.*|com.github.*|com.jakewharton.*) echo 2;;
  com.google.android.material.*) echo 3;; androidx.appcompat.*) echo 4;; *) echo 5;; esac; }

# test-scope-only AARs: classes go to test-classes (their res, if any, still go into the resource apk)
mkdir -p "$T/test-classes"
for a in "$T"/aar-files-test/*.aar; do
  [ -e "$a" ] || continue
  if [ -e "$T/aar-files/$(basename "$a")" ]; then rm "$a"; fi
done

RES=(); ASSETS=()
for f in $(for a in "$T"/aar-files/*.aar "$T"/aar-files-test/*.aar; do [ -e "$a" ] && echo "$(prio "$(basename "$a")") $a"; done | sort -k1,1n -k2 | cut -d' ' -f2); do
  n=$(basename "$f" .aar); d="$T/aars/$n"
  case "$f" in */aar-files-test/*) CLS="$T/test-classes";; *) CLS="$T/classes";; esac
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$CLS"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLS"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 compatibility fixups on the extracted copy (aapt2-only syntax):
    #  <id name="x"/> -> <item type="id" name="x"/> ; format= on redeclared android: attrs is rejected
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    RES+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then ASSETS+=(-A "$d/assets"); fi
done

# aapt v1 rejects forward references (@id/x before @+id/x in the same layout, used by material);
# declare every id the libraries' R.txt list in a generated, lowest-priority res dir.
GEN="$T/generated-res"; rm -rf "$GEN"; mkdir -p "$GEN/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  cat "$T"/aars/*/R.txt 2>/dev/null | awk '$1=="int" && $2=="id" {print $3}' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$GEN/values/lib_ids.xml"
RES+=(-S "$GEN")

APK="$T/resources.ap_"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${RES[@]}" \
  "${ASSETS[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --output-text-symbols "$T" \
  -F "$APK" ${AAPT_EXTRA:-}

# The app's assets go in afterwards, stored and with UTF-8 names: aapt's directory scan refuses
# non-ASCII folder names (fonts/楷).
(cd "$B/src/main" && python3 -c '
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a", zipfile.ZIP_STORED) as apk:
    for root, dirs, files in sorted(os.walk("assets")):
        for name in sorted(files):
            apk.write(os.path.join(root, name))
' "$APK")

# Library R classes (like AGP): only the symbols each AAR's R.txt lists, with the final ids of the app's table.
# (aapt --extra-packages would instead write a full copy of every symbol for each of ~30 packages: ~96 MB of Java.)
for d in "$T"/aars/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ "$pkg" = "$APP" ] && continue
  out="$T/generated-sources/r/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v lib="$d" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; typ[k]=$1; next }
    { k=$2" "$3; if (!(k in val)) { print "warning: " lib ": no " k > "/dev/stderr"; next }
      if (!(k in seen)) { seen[k]=1; body[$2]=body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" } }
    END { print "package " pkg ";"; print "public final class R {";
          for (c in body) { print "  public static final class " c " {"; printf "%s", body[c]; print "  }" }
          print "}" }' "$T/R.txt" "$d/R.txt" > "$out"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP
PROPS
