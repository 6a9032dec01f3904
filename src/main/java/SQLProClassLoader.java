/*
 * Keeps one shared class loader whose search path can grow while the program runs. addPath turns
 * an existing file or directory into a URL and appends it to the shared instance. SQLProLoadClass
 * then resolves class names through that instance, asking the loader of this class first.
 * setThreadClassLoader makes it the current thread's context loader.
 */
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

public class SQLProClassLoader extends URLClassLoader{
    /**
     * Created when the class loads. Every static helper uses this instance, although the public
     * constructor can still create separate loaders.
     */
    private static final SQLProClassLoader instance = new SQLProClassLoader();
    public static SQLProClassLoader getInstance() {
        return instance;
    }
    public SQLProClassLoader() {
        super(new URL[0], SQLProClassLoader.class.getClassLoader());
    }
    public static Class SQLProLoadClass(String className)throws Exception{
        // Passing true runs the class's static initializers as soon as it is found.
        return Class.forName(className,true,getInstance());
    }
    public static void addPath(String path)throws Exception{
        File file=new File(path);
        // Checked here because converting a path to a URL does not test whether it exists.
        if(!file.exists()){
            throw new Exception("File does not exist");
        }
        URL url = file.toURI().toURL();
        instance.addURL(url);
    }
    // Widens URLClassLoader.addURL so callers can add paths at runtime
    @Override
    public void addURL(URL url){
        super.addURL(url);
    }
    public static void setThreadClassLoader(){
        Thread.currentThread().setContextClassLoader(getInstance());
    }
    private static String[] getClassLoaderPaths(){
        URL[] classLoaderUrls = getClassLoaderUrls();
        if(null==classLoaderUrls){
            return null;
        }
        String[] paths=new String[classLoaderUrls.length];
        for(int i=0;i<classLoaderUrls.length;i++){
            // getFile keeps only the URL's path part, and any percent-encoded characters stay
            // encoded.
            paths[i]=classLoaderUrls[i].getFile();
        }
        return paths;
    }
    private static URL[] getClassLoaderUrls(){
        return getInstance().getURLs();
    }
    public static void main(String[] args) throws Exception{
        SQLProClassLoader.addPath("test/");
        for(String path:getClassLoaderPaths()){
            System.out.println(path);
        }
    }
}
