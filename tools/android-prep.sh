#!/usr/bin/env bash
# Build-time step (Maven's generate-sources): does what the Android Gradle plugin would.
#  A. unpacks the AARs that Maven copied to target/aars into target/classes or target/test-classes
#  B. writes the merged manifest, runs aapt for R and resources.ap_, and Robolectric's test_config
#  C. copies the sources that are not on tools/excluded-sources.txt to target/app-sources
# Usage: android-prep.sh PACKAGE MIN_SDK TARGET_SDK (run from the project's root, as Maven does)
set -euo pipefail
pkg=$1 min_sdk=$2 target_sdk=$3
root=$(pwd) t=$root/target
aars=$t/aars and=$t/android
framework=/usr/share/android-framework-res/framework-res.apk
self_sum=$(md5sum "$0" | cut -d' ' -f1)

if ! command -v aapt >/dev/null || [ ! -f $framework ] || ! command -v unzip >/dev/null; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
  else
    echo "android-prep: needs aapt, android-framework-res and unzip (apt-get install them)" >&2; exit 1
  fi
fi
mkdir -p $and

# ---- A. AAR classes and the R packages they use
fp=$( (cd $aars && find . -name '*.aar' -printf '%p %s\n' | sort); echo $self_sum)
ran_a=0
if [ "$fp" != "$(cat $and/aars.fp 2>/dev/null)" ]; then
  ran_a=1
  rm -rf $t/classes $t/test-classes $and/x
  mkdir -p $t/classes $t/test-classes $and/x
  : > $and/r-packages
  for scope in compile test; do
    [ -d $aars/$scope ] || continue
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    for aar in $aars/$scope/*.aar; do
      x=$and/x/$(basename "$aar" .aar)
      unzip -q -o "$aar" -d "$x"
      for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d $out -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? = 11 ]
        unzip -p "$jar" | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' | sed 's|/R\$[a-z]*$||; s|/|.|g' >> $and/r-packages || true
      done
      if [ -s "$x/R.txt" ]; then
        perl -ne 'print "$1\n" if /package="([^"]+)"/' "$x/AndroidManifest.xml" >> $and/r-packages
      fi
    done
  done
  sort -u -o $and/r-packages $and/r-packages
  echo "$fp" > $and/aars.fp
fi

# ---- B. manifest, resources, R and Robolectric's config
res_sum=$( (find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -exec md5sum {} + 2>/dev/null || true) | sort | md5sum)
if [ $ran_a = 1 ] || [ "$res_sum $self_sum" != "$(cat $and/res.fp 2>/dev/null)" ] || [ ! -f $and/resources.ap_ ]; then
  # B1. merged manifest: package, uses-sdk, the libraries' activities, receivers, services and
  # application meta-data; a service or receiver named again gets the later one's children (as the
  # merger does), tools: attributes go. Providers stay out: they run the libraries' start-up code
  # (androidx.startup's, Firebase's); JamJarsApp starts Firebase and WorkManager itself.
  perl -0ne 'while (/(<activity\b[^>]*\/>|<activity\b.*?<\/activity>|<(?:provider|service|receiver)\b(?:[^>]*\/>|.*?<\/(?:provider|service|receiver)>)|<meta-data\b[^>]*\/>)/sg) {
    my $e = $1; next if $e =~ /^<provider/ || $seen{$e}++;
    $e =~ s/\s+tools:\w+="[^"]*"//g;
    if ($e =~ /^<(service|receiver)\b[^>]*android:name="([^"]+)"/) {
      my ($t, $n) = ($1, $2);
      if (exists $at{$n}) { my ($in) = $e =~ /^<[^>]*[^\/]>(.*)<\/\w+>$/s;
        $out[$at{$n}] =~ s/\s*\/>$/>\n<\/$t>/, $out[$at{$n}] =~ s/(<\/\w+>)$/$in$1/ if defined $in; next }
      $at{$n} = @out }
    push @out, $e }
    END { print "$_\n" for @out }' \
    $and/x/*/AndroidManifest.xml | sed "s/\${applicationId}/$pkg/g" > $and/lib-activities.xml
  perl -0pe '
    BEGIN { local $/; open F, "<", "'$and'/lib-activities.xml"; $acts = <F>; close F }
    s/<manifest\b(?![^>]*\bpackage=)/<manifest package="'$pkg'"/;
    s/(<manifest\b[^>]*>)/$1\n    <uses-sdk android:minSdkVersion="'$min_sdk'" android:targetSdkVersion="'$target_sdk'"\/>/ unless /<uses-sdk/;
    s/<application\b([^>]*?)\/>/<application$1><\/application>/;
    s/<\/application>/$acts<\/application>/;
  ' src/main/AndroidManifest.xml > $and/AndroidManifest.xml

  # B2. resources: aapt v1 (framework API 29) takes aapt2-era resources only after these fixes
  fix_res() {
    rm -rf "$2"; cp -r "$1" "$2"
    # folders for API 30 and later name framework attributes that API 29's framework lacks; a file
    # only such a folder holds (Glance's layout-v33 boxes) goes to the base folder, so its id exists
    for d in $(find "$2" -maxdepth 1 -type d -regex '.*-v3[0-9].*' ! -name 'values*'); do
      b=$(echo "$d" | sed -E 's/-v3[0-9]+//'); mkdir -p "$b"; cp -n "$d"/* "$b"/
    done
    find "$2" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
    find "$2" -name '*.xml' -exec perl -pi -e '
      s/<id name="([^"]+)"\s*\/>/<item name="$1" type="id"\/>/g;
      s/<attr name="android:lStar"\s*\/>//g;
      s/\s+android:lStar="[^"]*"//g;
      s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
    ' {} +
    # aapt2 lets a layout name an id before the view that declares it
    find "$2" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  }
  rm -rf $and/res; mkdir -p $and/res
  args=()
  if [ -d src/main/res ]; then fix_res src/main/res $and/res/app; args+=(-S $and/res/app); fi
  for x in $and/x/*/; do
    n=$(basename "$x")
    if [ -d "$x/res" ]; then fix_res "$x/res" "$and/res/$n"; args+=(-S "$and/res/$n"); fi
  done
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  extra=$(grep -vx -e "$pkg" -e android $and/r-packages | paste -sd: -)
  rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors -I $framework -M $and/AndroidManifest.xml \
    "${args[@]}" ${extra:+--extra-packages $extra} -J $t/generated-sources/r -F $and/resources.ap_ \
    --output-text-symbols $and
  # core's ColorStateListInflaterCompat reads the android:lStar index dropped above: alias it
  find $t/generated-sources/r -name R.java -exec perl -pi -e '
    s/^(\s*public static (?:final )?int ColorStateListItem_lStar\s*=\s*\d+;)/$1\n        public static final int ColorStateListItem_android_lStar=ColorStateListItem_lStar;/' {} +

  # B3. what Robolectric reads to find the manifest and the resources
  mkdir -p $t/test-classes/com/android/tools
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    $and/AndroidManifest.xml $and/resources.ap_ $pkg > $t/test-classes/com/android/tools/test_config.properties
  echo "$res_sum $self_sum" > $and/res.fp
else
  echo "android-prep: resources up to date"
fi

# ---- C. the sources that compile: all but the build's exclusion list
rm -rf $t/app-sources; mkdir -p $t/app-sources
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > $and/all-sources
grep -v '^\s*\(#\|$\)' tools/excluded-sources.txt | sed 's/\s*$//' | while read -r e; do
  case $e in */) grep "^$(printf '%s' "$e" | sed 's/[.[\*^$]/\\&/g')" $and/all-sources || true ;;
             *) printf '%s\n' "$e" ;; esac
done | sort -u > $and/excluded
comm -23 $and/all-sources $and/excluded > $and/included
tar -C src/main/java -cf - -T $and/included | tar -C $t/app-sources -xf -
echo "android-prep: $(wc -l < $and/included) sources compile, $(wc -l < $and/excluded) excluded"
