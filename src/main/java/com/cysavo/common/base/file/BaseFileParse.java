/*
 * Base for XML-backed files: it holds a dom4j Document read through one SAXReader, which is set up
 * at construction not to resolve external entities or load external DTDs. A subclass fills the
 * document with initDocument, from a path or a stream, and implements load and save. saveFile
 * writes a document back to the path remembered by initDocument(String). Read and write failures
 * are logged rather than thrown, so after a failed read the document keeps its previous value,
 * which is null at first.
 */
package com.cysavo.common.base.file;

import com.cysavo.common.base.log.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public abstract class BaseFileParse
{

    protected Document  document = null;

    public Document getDocument()
    {
        return document;
    }

    protected SAXReader saxReader;

    public BaseFileParse()
    {
        initSAXReader();
    }

    private void initSAXReader()
    {
        saxReader = new SAXReader();
        // keep external entities and DTDs from being resolved
        try
        {
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (SAXException e)
        {
            // If the parser rejects a feature, the features after it are not set, and the reader
            // is still used.
            LogManager.getInstance().getLog(BaseFileParse.class).error(e);
        }
    }

    protected String    file_path;

    protected void initDocument(String file_path)
    {
        try
        {
            this.file_path = file_path;
            File file = new File(file_path);
            if (!file.exists())
            {
                file = new File(file_path);
            }
            document = saxReader.read(file);
        }
        catch (Exception e)
        {
            LogManager.getInstance().getLog(BaseFileParse.class).error(e);
        }
    }

    protected void initDocument(InputStream inputStream)
    {
        try
        {
            document = saxReader.read(inputStream);
        }
        catch (DocumentException e)
        {
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    protected void saveFile(Document doc)
    {

        XMLWriter xmlWriter;
        try
        {

            // file_path is set only by initDocument(String), so saving after a stream-only load
            // has no path and the resulting exception is logged; an existing file is truncated
            // before writing.
            FileOutputStream outputStream = new FileOutputStream(new File(file_path));
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");
            xmlWriter = new XMLWriter(outputStream, format);
            xmlWriter.write(doc);
            xmlWriter.close();
        }
        catch (Exception e)
        {
            LogManager.getInstance().getLog(BaseFileParse.class).error(e);
        }

    }

    public abstract void load();

    public abstract void save();
}
