/*
 * Parses a UTF-8 INI-style asset into named sections of key/value properties when the object is
 * built, then answers lookups by section and key. The constructor opens the asset and hands a
 * reader to readLines. readLines passes every line to parseLine. parseLine keeps the section being
 * filled in two fields and writes each key into that section's Properties.
 */
package com.tencent.mtt.engine.config2;

import com.tencent.mtt.device.StorageHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * IniConfig is a config implementation using property file
 * 
 */
class IniConfig {
    protected HashMap sections;

    public IniConfig(SpeedDialManager owner, String filename)
            throws IOException {
        this.owner = owner;
        this.sections = new HashMap();
        InputStream stream = StorageHelper.openAsset(filename);
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                stream, "utf-8"));
        readLines(reader);
        reader.close();
    }

    /**
     * Returns null when either the section or the key inside it is absent.
     */
    public String getValue(String section, String value) {
        Properties properties = (Properties) this.sections.get(section);
        if (properties == null) {
            return null;
        }
        return properties.getProperty(value);
    }

    /**
     * Read till the end, or exception happens in the middle.
     */
    protected void readLines(BufferedReader reader) throws IOException {
        String line = null;
        while ((line = reader.readLine()) != null) {
            parseLine(line);
        }
    }

    protected void parseLine(String line) {
        line = line.trim();
        // Lines are trimmed first, and matches needs the whole line to fit, so "[a] x" is no
        // header and, having no '=', is ignored like blank lines. A later header with an already
        // seen name replaces the earlier section and drops its keys.
        if (line.matches("\\[.*\\]")) {
            this.currentSection = line.replaceFirst("\\[(.*)\\]", "$1");
            this.currentProperties = new Properties();
            this.sections.put(this.currentSection, this.currentProperties);
        } else if (line.matches(".*=.*")) {
            if (this.currentProperties == null) {
                // Cannot find any section, so the current line is not necessary
                // to be parsed.
                return;
            }
            // Only supports the abc=12 format.
            int i = line.indexOf('=');
            // Splits at the first '=' only and does not trim the parts, so "a = b=c" gives key "a
            // " and value " b=c".
            String name = line.substring(0, i);
            String value = line.substring(i + 1);
            this.currentProperties.setProperty(name, value);
        }
    }

    /**
     * Parse state only: the section being filled, which stays null until the first header and
     * makes earlier key lines be skipped.
     */
    private transient String currentSection;
    private transient Properties currentProperties;

    final SpeedDialManager owner;
}
