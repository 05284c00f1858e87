// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a client configuration type of an async library.
package async;

public class ClientConfig {
}
