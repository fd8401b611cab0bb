/*
 * Empty class AgentComponent in package com.agent: it declares no fields or methods.
 */
package com.agent;

public class AgentComponent {
}
