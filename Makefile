FRAMEWORK = /usr/share/android-framework-res/framework-res.apk
R_JAVA = src/main/java/com/solrolia/solrolia/R.java

all: build/classes/com/solrolia/solrolia/R.class build/app.apk

build/classes/com/solrolia/solrolia/R.class: $(R_JAVA)
	javac -d build/classes $(R_JAVA)

build/ids.txt: $(R_JAVA)
	mkdir -p build
	awk '/static final class/ {t = $$5} / int / {split($$4, f, /[=;]/); print "com.solrolia.solrolia:" t "/" f[1] " = " f[2]}' $(R_JAVA) > $@

build/app.apk: build/ids.txt src/main/AndroidManifest.xml $(wildcard src/main/res/*/*)
	aapt2 compile --dir src/main/res -o build/res.zip
	aapt2 link -o $@ -I $(FRAMEWORK) --manifest src/main/AndroidManifest.xml --min-sdk-version 21 --stable-ids build/ids.txt build/res.zip

test:
	rm -rf build
	$(MAKE)
	aapt dump resources build/app.apk > build/dump.txt
	@p=0; f=0; while read name eq id; do \
	  if grep -q "resource $$id $$name:" build/dump.txt; then p=$$((p + 1)); else echo "missing: $$name $$id"; f=$$((f + 1)); fi; \
	done < build/ids.txt; echo "$$p passed, $$f failed"; [ $$f -eq 0 ]

.PHONY: all test
